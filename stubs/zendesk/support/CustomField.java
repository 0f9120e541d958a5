package zendesk.support;

import java.io.Serializable;

/** Stand-in for the Support SDK's ticket field: a field id of the account and its value. */
public class CustomField implements Serializable {
    private final Long id;
    private final Object value;

    public CustomField(Long id, Object value) {
        this.id = id;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public Object getValue() {
        return value;
    }
}
