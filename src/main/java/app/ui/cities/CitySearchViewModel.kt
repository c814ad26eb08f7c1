/*
 * Holds the city selection screen's state. This includes lists from the application's cities
 * repository, a library-sorted copy, and the search result, loading and error flows that
 * CitySearchTask writes into. Searches go through runUseCase, whose flow runs one task when
 * collected and then emits the results that task left in the view model.
 */
package app.ui.cities

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.CitiesRepository
import com.teltara.studentapp.BmlApplication
import com.teltara.studentapp.core.models.CityListItem
import com.teltara.studentapp.core.models.CityResult
import com.teltara.studentapp.core.models.NearbyCity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CitySearchViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The application must be a BmlApplication, or this cast throws when the view model is
     * created.
     */
    val citiesRepository: CitiesRepository =
        (application as BmlApplication).citiesRepository

    val libraries: StateFlow<List<CityListItem>> = citiesRepository.libraries

    val cities: StateFlow<List<CityListItem>> = citiesRepository.cities

    // Cities ordered by library count, highest first
    val filteredCities: StateFlow<List<CityListItem>> =
        libraries
            .map { it.sortedWith(CityOrderComparator(0)) }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                emptyList()
            )

    /**
     * Null means no search has produced a list yet or the last one failed, while an empty list
     * means a search found nothing.
     */
    val _searchResults = MutableStateFlow<List<CityResult>?>(null)
    val searchResultsFlow = _searchResults.asStateFlow()
    val _loading = MutableStateFlow(false)
    val loadingFlow = _loading.asStateFlow()
    val _error = MutableStateFlow<List<CityListItem>>(emptyList())
    val errorFlow = _error.asStateFlow()

    var locationJob: Job? = null

    val searchResults get() = _searchResults
    val loading get() = _loading
    val error = MutableStateFlow<String?>(null)
    val locationDataContent get() = this
    /**
     * An exception escaping the task reaches the collector as a failed Result. Otherwise a null
     * result is emitted as an empty list.
     */
    fun runUseCase(query: String) = flow { emit(runCatching { CitySearchTask(this@CitySearchViewModel, query).run(); _searchResults.value.orEmpty() }) }

    /** Cities near the detected location. */
    val nearby = LocationViewModel()
}

/**
 * Keeps nearby cities in Compose state, so composables reading libraries recompose when the list
 * is replaced.
 */
class LocationViewModel {
    val libraries: MutableState<List<NearbyCity>> = mutableStateOf(emptyList())
}
