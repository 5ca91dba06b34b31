/*
 * Renders a view into a bitmap and writes bitmaps as JPEG files under subfolders of the app's
 * external files directory. viewToBitmap hands the view to captureView, which paints it over a
 * white background. saveBitmap and saveBitmapToGallery follow the same steps: they build a name
 * from a timestamp and random characters, write the file at full quality, and record the name in a
 * shared field that is cleared when the write fails. saveBitmapToGallery also registers the file
 * with MediaStore and sends a broadcast for its Uri.
 */
package com.google.mate.push.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

object ImageSaver {

    /**
     * Subfolder name used by saveBitmapToGallery; imageDir plays the same part for saveBitmap.
     */
    @JvmField
    val galleryDir: String = strings.codec.runtime.util.StringDecoder.decode("", "")
    @JvmField
    val imageDir: String = strings.codec.runtime.util.StringDecoder.decode("", "")

    var prefix = ""

    /**
     * Name of the file last written by saveBitmapToGallery, or empty after a failed write;
     * lastSavedName holds the same for saveBitmap.
     */
    var fileName = ""

    var lastSavedName = ""

    private fun captureView(v: View): Bitmap {
        // The view must already have a size, because a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // The white fill shows through any transparent parts of the view, since the JPEG output
        // later drops alpha.
        canvas.drawColor(Color.WHITE)
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(canvas)
        return bmp
    }

    fun randomString(length: Int): String {
        val str = strings.codec.runtime.util.StringDecoder.decode("", "")
        val random = Random()
        val sb = StringBuffer()
        for (i in 0 until length) {
            // Picks an index from 0 to 61, so str must hold at least 62 characters or the indexing
            // throws; with length 8, eight characters are drawn independently, so repeats can
            // occur.
            val number = random.nextInt(62)
            sb.append(str[number])
        }
        return sb.toString()
    }

    /**
     * Returns a new bitmap the size of the view, painted by captureView.
     */
    fun viewToBitmap(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        view.drawingCacheBackgroundColor = Color.WHITE
        return captureView(view)
    }

    fun saveBitmap(bitmap: Bitmap, context: Context?) {
        // A null context returns without writing anything or touching lastSavedName.
        if (context == null) return

        //图片存放的文件夹
        val downloadPath = context.getExternalFilesDir("")
        val directory = File(downloadPath.toString(), imageDir)
        if (!directory.exists()) {
            // mkdir creates only the last folder level; if that fails, the exists check below
            // skips the whole save.
            directory.mkdir()
        }
        if (directory.exists()) {
            val sdf: SimpleDateFormat = SimpleDateFormat(strings.codec.runtime.util.StringDecoder.decode("", ""))
            // The timestamp is followed by eight random characters, so two saves within the same
            // time unit still get different names with high probability.
            lastSavedName = sdf.format(Date(System.currentTimeMillis())) + randomString(8) + strings.codec.runtime.util.StringDecoder.decode("", "")

            val photoFile = File(directory.toString(), lastSavedName)
            var outputStream: OutputStream? = null
            try {
                //通过文件流写到SD文件中
                outputStream = FileOutputStream(photoFile)
                //将截图图片转成文件流写入到SD卡文件中去
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
            } catch (e: Exception) {
                // The cleared name tells callers that this save produced no file.
                lastSavedName = ""
                e.printStackTrace()
            } finally {
                //关闭文件流
                try {
                    // Runs on both success and failure; the stream is null only when opening the
                    // file threw.
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun saveBitmapToGallery(bitmap: Bitmap, context: Context?) {
        if (context == null) return

        //图片存放的文件夹
        val downloadPath = context.getExternalFilesDir("")
        val directory = File(downloadPath.toString(), galleryDir)
        if (!directory.exists()) {
            // Folder handling matches saveBitmap, but uses galleryDir.
            directory.mkdir()
        }
        if (directory.exists()) {
            val sdf: SimpleDateFormat = SimpleDateFormat(strings.codec.runtime.util.StringDecoder.decode("", ""))
            fileName = sdf.format(Date(System.currentTimeMillis())) + randomString(8) + strings.codec.runtime.util.StringDecoder.decode("", "")

            val photoFile = File(directory.toString(), fileName)
            var outputStream: OutputStream? = null
            try {
                //通过文件流写到SD文件中
                outputStream = FileOutputStream(photoFile)
                //将截图图片转成文件流写入到SD卡文件中去
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()

                //保存到相册
                try {
                    // A FileNotFoundException from this call is caught right here, so fileName
                    // stays set and the broadcast below still runs.
                    MediaStore.Images.Media.insertImage(context.contentResolver, photoFile.absolutePath, fileName, null);
                    Toast.makeText(context, strings.codec.runtime.util.StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                } catch (e: FileNotFoundException) {
                    Toast.makeText(context, strings.codec.runtime.util.StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                //最后通知图库更新
                context.sendBroadcast(Intent(strings.codec.runtime.util.StringDecoder.decode("", ""), Uri.fromFile(File(photoFile.path))));
            } catch (e: Exception) {
                // Any other failure while writing, inserting or broadcasting clears fileName.
                fileName = ""
                e.printStackTrace()
            } finally {
                //关闭文件流
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
