// Stand-in for the outside string decoder, which this project can't have. The strings it would
// decode are hidden from the reader, so it decodes nothing: decode(data, key) hands data back as given.
package strings.codec.runtime.util

object StringDecoder {

    @JvmStatic
    fun decode(data: String, key: String): String = data
}
