/*
 * Built once when the class loads, the table maps each PersonalDetailMode ordinal to a fixed case
 * number: VIEW is 1, CREATE is 2 and EDIT is 3. A switch can then work on these stable numbers,
 * and any mode without an entry stays 0.
 */
package eu.zalteno.android.activities;

// Maps PersonalDetailActivity modes to switch case indices.
class PersonalDetailSwitchMap {
    static final int[] modeCases = new int[PersonalDetailActivity.PersonalDetailMode.values().length];

    static {
        // NoSuchFieldError is swallowed so that a missing enum constant leaves its slot at 0
        // instead of failing the class's initialisation.
        try {
            modeCases[PersonalDetailActivity.PersonalDetailMode.VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeCases[PersonalDetailActivity.PersonalDetailMode.CREATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modeCases[PersonalDetailActivity.PersonalDetailMode.EDIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
