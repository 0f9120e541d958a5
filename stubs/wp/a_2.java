package wp;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/** Stand-in for Play Core's review exception (obfuscated wp.a_2): a failed review request with its status. */
public class a_2 extends ApiException {
    public a_2(Status status) {
        super(status);
    }
}
