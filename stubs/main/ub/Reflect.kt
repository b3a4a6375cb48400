// Stand-in for kotlin-reflect's KFunction under the shrunk name that the code casts to.
package ub

typealias e_2 = kotlin.reflect.KFunction<*>
