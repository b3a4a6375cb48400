// Stand-in for the shrunk simple array map of Firebase (Firebase is not served), handing on to HashMap.
package maps

class SimpleMap : HashMap<Any?, Any?>()
