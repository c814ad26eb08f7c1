/*
 * Click handler shared by several kinds of city rows. kind tells which model type item holds.
 * invoke reads that item's name and passes it to CitySelectionScreens.selectCity, together with
 * the coroutine scope, the selection callback and the session repository. The constructor takes
 * kind from its last argument.
 */
package app.ui.cities;

import app.main.SessionRepository;
import app.navigation.CitySelectedAction;
import com.teltara.studentapp.core.models.CityListItem;
import com.teltara.studentapp.core.models.CityResult;
import com.teltara.studentapp.core.models.CityWithLibraries;
import com.teltara.studentapp.core.models.NearbyCity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class CitySelectAction implements Function0<Unit> {
    public final int kind;

    public CitySelectAction(Object obj, CoroutineScope scope, CitySelectedAction onSelected, SessionRepository sessionManager, int i) {
        this.kind = i;
        this.item = obj;
        this.scope = scope;
        this.onSelected = onSelected;
        this.sessionManager = sessionManager;
    }

    @Override
    public final Unit invoke() {
        // kind must match item's class: 0 for CityResult, 1 for NearbyCity, 2 for
        // CityWithLibraries, and any other value for CityListItem. A mismatch fails with
        // ClassCastException when the row is clicked.
        switch (this.kind) {
            case 0:
                CitySelectionScreens.selectCity(scope, onSelected, sessionManager, ((CityResult) item).getName());
                return Unit.INSTANCE;
            case 1:
                CitySelectionScreens.selectCity(scope, onSelected, sessionManager, ((NearbyCity) item).getName());
                return Unit.INSTANCE;
            case 2:
                CitySelectionScreens.selectCity(scope, onSelected, sessionManager, ((CityWithLibraries) item).getName());
                return Unit.INSTANCE;
            default:
                CitySelectionScreens.selectCity(scope, onSelected, sessionManager, ((CityListItem) item).getName());
                return Unit.INSTANCE;
        }
    }

    public final Object item;
    public final CoroutineScope scope;
    public final CitySelectedAction onSelected;
    public final SessionRepository sessionManager;
}
