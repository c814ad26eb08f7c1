/*
 * Click handler for a tag chip that passes the tag name to the callback, or null when that tag was
 * already selected. Tapping therefore toggles the selection.
 */
package app.ui.library;

import com.teltara.studentapp.core.models.TagCount;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TagSelectAction implements Function0 {
    public final InternetCallback onSelect;
    public final boolean selected;
    public final TagCount tag;

    public TagSelectAction(InternetCallback $onSelect, boolean $selected, TagCount $tag) {
        this.onSelect = $onSelect;
        this.selected = $selected;
        this.tag = $tag;
    }

    @Override
    public final Object invoke() {
        // Selecting the already selected tag clears the selection
        String tagName = this.selected ? null : this.tag.getTag();
        // The callback receives null to mean that no tag is selected.
        this.onSelect.invoke(tagName);
        return Unit.INSTANCE;
    }
}
