package com.jallaza.core.common.util

/**
 * ASCII FILE SIGNATURE TABLE
 */
enum class ImageType(val suffix : String) {
    /**PNG文件的文件头标志为8个字节
     * ASCII : . P N G CR LF EOF LF
     * HEX : 89 50 4E 47 0D 0A 1A 0A
     */
    PNG(".PNG"),
    /**JPEG/JPG文件的文件头标志
     * HEX : FF D8
     */
    JPEG(".JPEG"),
    /**GIF文件的文件头标志有两种
     * ASCII : GIF87a 或者 GIF89a
     */
    GIF(".GIF");

    /**
     * The suffix without its leading dot, e.g. ".JPEG" gives "JPEG".
     */
    val type : String
        get() {

            return  suffix.substring(suffix.indexOf(".")+1)
        }
}
