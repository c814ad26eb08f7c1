package app.ui.library

import android.content.Context
import app.config.showToast

class InternetCallback(private val isOnline: Boolean, private val context: Context, private val needInternet: String, private val viewModel: SearchViewModel, private val libraryId: Int, private val filterKey: String?): Function1<String?, Unit> {
    override fun invoke(query: String?) {
        // When offline, the needInternet message shows instead and the query is dropped.
        if (!isOnline) showToast(context, needInternet)
                                else {
            viewModel.applyFilter(filterKey, libraryId, query)
        }
    }
}
