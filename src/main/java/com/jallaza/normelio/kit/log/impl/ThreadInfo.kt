/*
 * Holds a thread's name and id and prints each on its own line.
 */
package com.jallaza.normelio.kit.log.impl

data class ThreadInfo(
    val name: String,
    val id:Long,
) {
    override fun toString(): String {
        return "\nthread_id:$id\nthread_name:$name\n"
    }
}
