package app.navigation

import androidx.navigation.NavController
import java.net.URLEncoder

class EncodedRouteLambda(
    private val navController: NavController,
    private val index: Int,
) : (Int, String) -> Unit {
    override fun invoke(id: Int, libName: String) {
        when (index) {
            // libName is URL-encoded so a "/" cannot add path segments. For example, "City
            // Library" becomes "City+Library".
            0 -> navController.navigate("write_review/$id/${URLEncoder.encode(libName, "UTF-8")}")
            else -> navController.navigate("library_posts/$id/${URLEncoder.encode(libName, "UTF-8")}")
        }
    }
}
