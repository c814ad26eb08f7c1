/*
 * Coroutine body that starts a profile load for a bearer token. Each run checks the token and, if
 * it is present, hands launch the view model's viewModelScope and a new UserProfileLoader bound to
 * the view model and that token. The body itself never suspends and returns Unit.
 */
package app.account.delete;

import kotlinx.coroutines.BuildersKt;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class LoadLauncher extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * May be null; a null token makes a run do nothing.
     */
    public final String token;

    public final ProfileViewModel viewModel;

    public LoadLauncher(ProfileViewModel profileViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.token = str;
        this.viewModel = profileViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.token;
        // The new instance keeps the same view model and token; the scope argument is not used.
        return new LoadLauncher(this.viewModel, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadLauncher loadLauncher = (LoadLauncher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = this.token;
        // Example: a null token skips the load entirely; a token of "t1" creates
        // UserProfileLoader(viewModel, "t1", null).
        if (str != null) {
            ProfileViewModel profileViewModel = this.viewModel;
            BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UserProfileLoader(profileViewModel, str, null));
        }
        return Unit.INSTANCE;
    }
}
