/*
 * Draws a square share image for a library onto an offscreen bitmap, saves it as a PNG in the app
 * cache and returns a FileProvider content uri. A single Paint is reused from top to bottom, so
 * each block resets its color, size and typeface. The city and rating lines sit lower when the
 * name wraps onto more lines.
 */
package app.ui.library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.FileProvider
import app.ui.theme.AppColors
import com.teltara.studentapp.core.models.PageLibrary
import com.teltara.studentapp.core.models.PageRating
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

object LibraryShareCard {

    /** Page ke hero data se 1080x1080 share card banakar cache me likhta hai, FileProvider uri deta hai. */
    fun create(library: PageLibrary, rating: PageRating, photo: Bitmap?, context: Context): Uri {
        val s = 1080f
        val bmp = Bitmap.createBitmap(s.toInt(), s.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val bg = AppColors.background.toArgb()
        val brand = AppColors.brand().toArgb()
        canvas.drawColor(bg)

        // The hero area is 480x640 with its center at (320, 480). Both the photo crop and the
        // fallback letter use that center.
        val heroRect = RectF(80f, 160f, 560f, 800f)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (photo != null) {
            canvas.save()
            val clip = Path().apply { addRoundRect(heroRect, 32f, 32f, Path.Direction.CW) }
            canvas.clipPath(clip)
            // The larger ratio makes the photo cover the whole rect, and the clip crops the
            // overflow. For example, a 1000x1000 photo gets a fit of 0.64 and is drawn 640x640
            // from x 0 to 640, then clipped to 80..560.
            val fit = max(heroRect.width() / photo.width, heroRect.height() / photo.height)
            val sw = photo.width * fit
            val sh = photo.height * fit
            canvas.drawBitmap(
                photo, null,
                RectF(heroRect.centerX() - sw / 2, heroRect.centerY() - sh / 2,
                    heroRect.centerX() + sw / 2, heroRect.centerY() + sh / 2),
                Paint(Paint.FILTER_BITMAP_FLAG),
            )
            canvas.restore()
        } else {
            paint.color = brand
            canvas.drawRoundRect(heroRect, 32f, 32f, paint)
            paint.color = bg
            paint.textSize = 260f
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.textAlign = Paint.Align.CENTER
            // With no photo, the first character of the name goes on a brand-colored block, and an
            // empty name draws no letter. Putting the baseline 90px below center roughly centers
            // the 260px glyph.
            canvas.drawText(
                library.name.take(1).uppercase(),
                heroRect.centerX(), heroRect.centerY() + 90f, paint,
            )
            paint.textAlign = Paint.Align.LEFT
        }

        val textX = 610f
        val maxWidth = s - textX - 60f
        // naam multi-line wrap kare, theek se 4 line me fit ho
        paint.color = Color.WHITE
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textSize = 64f
        var yPos = 260f
        val words = library.name.split(' ')
        val lines = ArrayList<String>()
        var cur = ""
        for (w in words) {
            val trial = if (cur.isEmpty()) w else "$cur $w"
            // The text column is 410px wide, from x 610 to a 60px right margin. An empty line
            // always accepts the next word, so a single word wider than the column overflows
            // instead of being split.
            if (paint.measureText(trial) <= maxWidth || cur.isEmpty()) cur = trial
            else { lines.add(cur); cur = w }
        }
        if (cur.isNotEmpty()) lines.add(cur)
        // Only the first four lines are drawn, and any remaining words are dropped. Each line
        // moves yPos down by 78, so three lines leave it at 494.
        lines.take(4).forEach { line ->
            canvas.drawText(line, textX, yPos, paint)
            yPos += 78f
        }

        paint.typeface = Typeface.DEFAULT
        paint.textSize = 40f
        paint.color = 0xCCFFFFFF.toInt()
        canvas.drawText(library.city, textX, yPos + 10f, paint)

        // The rating block is drawn only when there is at least one review, 90px below the city
        // baseline.
        if (rating.count > 0) {
            val ry = yPos + 10f + 90f
            paint.color = brand
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.textSize = 72f
            canvas.drawText("%.1f★".format(rating.avg), textX, ry, paint)
            paint.textSize = 38f
            paint.typeface = Typeface.DEFAULT
            paint.color = 0xCCFFFFFF.toInt()
            canvas.drawText("${rating.count} reviews", textX, ry + 56f, paint)
        }

        paint.color = brand
        // The footer band fills the bottom 150px, from y 930 to 1080, and its text is drawn in the
        // background color.
        canvas.drawRect(0f, s - 150f, s, s, paint)
        paint.color = bg
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textSize = 56f
        canvas.drawText("teltara", 80f, s - 58f, paint)

        // The file name depends only on the library id, so sharing the same library again
        // overwrites the earlier image.
        val file = File(File(context.cacheDir, "share").apply { mkdirs() }, "library_${library.id}.png")
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bmp.recycle()
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }
}
