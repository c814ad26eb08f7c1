/*
 * Supplies three composable bodies that share one MutableState, chosen by kind. Kind 0 draws a
 * text button with the neutral label, kind 1 a text button with the cancel label from
 * ScreenComposables, and any other kind the trailing icon of an exposed dropdown menu. Both
 * buttons click through a StateResetAction over that state, and the icon reads the state as its
 * expanded flag.
 */
package app.main;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.auth.ui.ScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MenuContent implements Function2 {
    public final int kind;
    public final MutableState selection;

    public MenuContent(MutableState mutableState, int i) {
        this.kind = i;
        this.selection = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.selection;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The body runs unless the flags masked with 11 equal 2 while the composer is
                // skipping; e.g. flags 2 under skipping jump to the group end instead.
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    composer.startReplaceGroup(729468148);
                    Object objRememberedValue = composer.rememberedValue();
                    // The action is remembered only when the slot is empty, with no changed()
                    // check, so the first StateResetAction made here is reused on later
                    // recompositions of this slot.
                    if (objRememberedValue == Composer.Companion.getEmpty()) {
                        objRememberedValue = new StateResetAction(mutableState, 1);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    Function0 onClick = (Function0) objRememberedValue;
                    // The group is closed before the button is drawn, matching the
                    // startReplaceGroup above.
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ButtonComposables.neutralLabel, composer, 805306374, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer2.getSkipping()) {
                    composer2.startReplaceGroup(-329478600);
                    Object objRememberedValue2 = composer2.rememberedValue();
                    if (objRememberedValue2 == Composer.Companion.getEmpty()) {
                        // Same as kind 0, but StateResetAction is given kind 3 instead of 1, and a
                        // different group key keeps the remembered slots apart.
                        objRememberedValue2 = new StateResetAction(mutableState, 3);
                        composer2.updateRememberedValue(objRememberedValue2);
                    }
                    Function0 onClick2 = (Function0) objRememberedValue2;
                    composer2.endReplaceGroup();
                    ButtonKt.TextButton(onClick2, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ScreenComposables.cancelLabel, composer2, 805306374, 510);
                    return unit;
                }
                composer2.skipToGroupEnd();
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                // The dropdown branch remembers nothing, so it opens no replace group.
                if ((((Number) obj2).intValue() & 11) != 2 || !composer3.getSkipping()) {
                    ExposedDropdownMenuDefaults exposedDropdownMenuDefaults = ExposedDropdownMenuDefaults.INSTANCE;
                    // selection must hold a Boolean here, because its value is passed as the
                    // expanded flag and the cast fails on anything else.
                    exposedDropdownMenuDefaults.TrailingIcon(((Boolean) mutableState.getValue()).booleanValue(), null, composer3, ExposedDropdownMenuDefaults.$stable << 6, 2);
                    return unit;
                }
                composer3.skipToGroupEnd();
                return unit;
        }
    }
}
