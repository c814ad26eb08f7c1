package app.navigation

import androidx.navigation.NavController
import android.net.Uri

class EncodedRouteLambda(
    private val navController: NavController,
    private val index: Int,
) : (Int, String) -> Unit {
    override fun invoke(id: Int, libName: String) {
        when (index) {
            // libName is URL-encoded so a "/" cannot add path segments. For example, "City
            // Library" becomes "City%20Library".
            0 -> navController.navigate("write_review/$id/${Uri.encode(libName)}")
            else -> navController.navigate("library_posts/$id/${Uri.encode(libName)}")
        }
    }
}
