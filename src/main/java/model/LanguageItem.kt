/*
 * One row of the language list, with empty or false defaults until it is filled in.
 */
package model

/** One row of the language list: the code saved in the settings, its title and flag, and whether it is chosen. */
class LanguageItem {
    var code: String = ""
    var title: String = ""
    var flagRes: Int = 0
    var selected: Boolean = false
}
