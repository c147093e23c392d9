/*
 * A sub-category's id and name; data class equality compares both.
 */
package model

data class SubCategory(val id: Int, val name: String)
