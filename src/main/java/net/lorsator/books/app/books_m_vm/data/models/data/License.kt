package net.lorsator.books.app.books_m_vm.data.models.data

/**
 * Model of a license
 *
 * @param name        The name of the of the license
 */
data class License(
    val name: String?,
    private val image: String?) {

    /**
     * Full url of the license image, empty when there is no image
     */
    val imagePath: String
        get() = if (image != null) {
            "https://d7mlh7d1diyd1.cloudfront.net$image"
        } else {
            ""
        }

}
