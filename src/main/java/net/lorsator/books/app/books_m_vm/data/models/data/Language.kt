package net.lorsator.books.app.books_m_vm.data.models.data

/**
 * Model of a language
 *
 * @property id          The id of the language
 * @property name        The name of the language
 * @property isoCode     The iso code of the language
 */
data class Language(val id: String,
                    val name: String,
                    val isoCode: String)
