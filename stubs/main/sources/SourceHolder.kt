// Stand-in for a served library's source holder under the name the code gives it.
package sources

class SourceHolder(@JvmField val source: List<*>)
