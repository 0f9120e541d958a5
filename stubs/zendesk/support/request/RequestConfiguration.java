package zendesk.support.request;

import java.util.ArrayList;
import java.util.List;

import zendesk.support.CustomField;

/** Stand-in for the Support SDK's new-ticket configuration: the fields a ticket is sent with. */
public class RequestConfiguration implements y10.a_2 {
    private final List<CustomField> customFields;

    RequestConfiguration(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public static class Builder {
        private List<CustomField> customFields = new ArrayList<>();

        public Builder withCustomFields(List<CustomField> customFields) {
            this.customFields = new ArrayList<>(customFields);
            return this;
        }

        public y10.a_2 config() {
            return new RequestConfiguration(customFields);
        }
    }
}
