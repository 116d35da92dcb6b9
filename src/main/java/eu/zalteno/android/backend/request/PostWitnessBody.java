/*
 * Builds the JSON body that invites or updates a witness or agent by email. It also converts the
 * app's PersonType into the narrower Role that the server accepts.
 */
package eu.zalteno.android.backend.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.PersonType;

public class PostWitnessBody {

    /**
     * Gson writes these constants as "requested", "accepted" and "denied".
     */
    public enum Status {
        @SerializedName("requested")
        REQUESTED,
        @SerializedName("accepted")
        ACCEPTED,
        @SerializedName("denied")
        DENIED
    }

    public enum Role {
        @SerializedName("witness")
        WITNESS,
        @SerializedName("agent")
        AGENT;

        /**
         * Maps four person types onto two roles: either agent type becomes AGENT and either
         * witness type becomes WITNESS.
         */
        public static Role byPersonType(final PersonType personType) {
            // A null personType makes the switch on the enum throw a NullPointerException before
            // any case runs.
            switch (personType) {
                case MY_AGENT:
                case THEM_AGENT:
                    return AGENT;
                case MY_WITNESS:
                case THEM_WITNESS:
                    return WITNESS;
                // Any PersonType outside the four listed cases is rejected with this exception.
                default:
                    throw new IllegalArgumentException("Unsupported type: " + personType.toString());
            }
        }

    }

    @SerializedName("email")
    private String email;

    @SerializedName("status")
    private Status status;

    @SerializedName("role")
    private Role role;

    private PostWitnessBody() {
        // Default constructor
    }

    /**
     * The role conversion runs last, so an unsupported or null type throws, and no body is
     * returned even though email and status were already set.
     */
    public static PostWitnessBody create(final String email, Status status, final PersonType role) {
        final PostWitnessBody body = new PostWitnessBody();
        body.email = TextUtils.isEmpty(email) ? "" : email.toLowerCase().trim();
        body.status = status;
        body.role = Role.byPersonType(role);

        return body;
    }

}
