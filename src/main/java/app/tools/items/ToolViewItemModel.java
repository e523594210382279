/*
 * Immutable value holding a tool row's id, title and description, with equality, hashing and text
 * built from all three fields.
 */
package app.tools.items;

import app.checks.KotlinChecks;
import solver.SolverHelpers;

public final class ToolViewItemModel {
    public final String itemId;
    public final String title;
    public final String description;

    public ToolViewItemModel(String id, String title, String description) {
        this.itemId = id;
        this.title = title;
        this.description = description;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ToolViewItemModel)) {
            return false;
        }
        ToolViewItemModel model = (ToolViewItemModel) other;
        String otherId = model.itemId;
        // Fields are compared in order id, title, description, returning false at the first
        // mismatch.
        if (!KotlinChecks.areEqual(this.itemId, otherId)) {
            return false;
        }
        if (!KotlinChecks.areEqual(this.title, model.title)) {
            return false;
        }
        if (!KotlinChecks.areEqual(this.description, model.description)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is (id*31 + title)*31 + description with int wraparound; field hashes 1, 2, 3 give
        // (31+2)*31+3 = 1026. All three fields must be non-null here.
        int result = this.itemId.hashCode() * 31;
        int temp = (this.title.hashCode() + result) * 31;
        return this.description.hashCode() + temp;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ToolsViewItemModel(id=").append(this.itemId).append(", title=").append(this.title).append(", description=");
        // The helper appends the description and closing parenthesis to finish the text.
        String text = SolverHelpers.concat(builder, this.description, ")");
        return text;
    }
}
