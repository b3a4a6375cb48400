// Stand-in for kotlin-reflect's KFunction under the obfuscated name that decompiled code casts to.
package ub

typealias e_2 = kotlin.reflect.KFunction<*>
