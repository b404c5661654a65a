/*
 * Parses the XML resources straight from src/main/res, without Android's resource system, and
 * compares every values-* folder that has a strings.xml against values/. Both the set of names and
 * the placeholders of each text must match, and no translated text may be blank.
 */
package res

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.w3c.dom.Element
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

/** Each language file of the app holds every translatable text of values/, with the same placeholders. */
class TranslationsTest {
    /**
     * A relative path, so the test must run with the module directory as its working directory.
     */
    private val res = File("src/main/res")

    /** Name to texts (one for a string, the items of an array) of the translatable entries in [files]. */
    private fun texts(files: List<File>): Map<String, List<String>> = files.flatMap { file ->
        val root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).documentElement
        (0 until root.childNodes.length).map(root.childNodes::item).filterIsInstance<Element>()
            .filter { it.tagName.startsWith("string") && it.getAttribute("translatable") != "false" }
            .map { entry ->
                val items = entry.getElementsByTagName("item")
                // Only direct children of the resources root whose tag starts with "string" count,
                // so both string and string-array entries are read; translatable="false" entries
                // are skipped, and a name seen in a later file replaces the earlier one in toMap.
                entry.getAttribute("name") to
                    if (entry.tagName == "string") listOf(entry.textContent) else (0 until items.length).map { items.item(it).textContent }
            }
    }.toMap()

    /**
     * Matches %s and %d with an optional position; the list is sorted so a translation may reorder
     * them, e.g. "%2$d %1$s" gives ["%1$s", "%2$d"].
     */
    private fun placeholders(text: String) = Regex("%(\\d+\\$)?[sd]").findAll(text).map { it.value }.sorted().toList()

    @Test
    fun everyLanguageHasEachTextWithItsPlaceholders() {
        val english = texts(res.resolve("values").listFiles()!!.filter { it.name.startsWith("strings") || it.name.startsWith("arrays") })
        val languages = res.listFiles()!!.filter { it.name.startsWith("values-") && it.resolve("strings.xml").exists() }
        // Adding or removing a translated folder requires changing this count.
        assertEquals(23, languages.size)
        for (language in languages) {
            val translated = texts(listOf(language.resolve("strings.xml")))
            // Key sets must be equal, so an extra name in a translation fails as well as a missing
            // one.
            assertEquals(language.name, english.keys, translated.keys)
            for ((name, texts) in english) {
                assertEquals("${language.name} $name", texts.map(::placeholders), translated.getValue(name).map(::placeholders))
                assertTrue("${language.name} $name", translated.getValue(name).none { it.isBlank() })
            }
        }
    }
}
