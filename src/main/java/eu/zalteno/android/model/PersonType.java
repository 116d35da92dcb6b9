/*
 * Lists the person categories that Gson reads through SerializedName keys, each with a fixed
 * sorting value equal to its position. Static helpers return groups of constant names as string
 * arrays and turn such arrays back into enum values.
 */
package eu.zalteno.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public enum PersonType {
    @SerializedName("my_agent")
    MY_AGENT(0),
    @SerializedName("my_witness")
    MY_WITNESS(1),
    @SerializedName("them_agent")
    THEM_AGENT(2),
    @SerializedName("them_witness")
    THEM_WITNESS(3),
    @SerializedName("died")
    DEAD(4),
    @SerializedName("undefined")
    UNDEFINED(5);

    private int sorting;

    PersonType(int sorting) {
        this.sorting = sorting;
    }

    public int sorting() {
        return sorting;
    }

    /**
     * Converts by constant name through valueOf, so it accepts "MY_AGENT" but not the JSON key
     * "my_agent". An unknown name throws IllegalArgumentException. The result keeps the input
     * order and any duplicates.
     */
    public static List<PersonType> fromArray(String[] types) {
        List<PersonType> personTypes = new ArrayList<PersonType>(types.length);
        for (String type : types) {
            personTypes.add(PersonType.valueOf(type));
        }
        return personTypes;
    }

    public static String[] getMyTypes() {
        return new String[]{
                PersonType.MY_AGENT.name(),
                PersonType.MY_WITNESS.name(),
        };
    }

    public static String[] getThemTypes() {
        return new String[]{
                PersonType.THEM_AGENT.name(),
                PersonType.THEM_WITNESS.name(),
        };
    }

    /**
     * Returns a new array on each call, with DEAD placed first, followed by the two THEM types.
     */
    public static String[] getThemAndDeadTypes() {
        return new String[]{
                PersonType.DEAD.name(),
                PersonType.THEM_AGENT.name(),
                PersonType.THEM_WITNESS.name(),
        };
    }
}
