package zendesk.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.Activity;

import java.util.ArrayList;

import zendesk.core.Zendesk;
import zendesk.support.request.RequestConfiguration;

/**
 * The stand-in's support screens (help center, ticket list) are plain: a title, the account and
 * the ticket fields the screen was opened with, one line each ("id: value").
 */
public abstract class SupportScreen extends Activity {
    public static final String EXTRA_FIELDS = "zendesk.fields";

    /** The screen's title. */
    protected abstract String title();

    public static Intent intent(Context context, Class<? extends SupportScreen> screen, y10.a_2... configs) {
        ArrayList<String> lines = new ArrayList<>();
        for (y10.a_2 config : configs) {
            if (config instanceof RequestConfiguration) {
                for (CustomField field : ((RequestConfiguration) config).getCustomFields()) {
                    lines.add(field.getId() + ": " + field.getValue());
                }
            }
        }
        return new Intent(context, screen).putStringArrayListExtra(EXTRA_FIELDS, lines);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Unlike the SDK's screens, which load their content from the service, this stub only
        // shows the account URL and the field lines passed in.
        addLine(content, "Account: " + Zendesk.INSTANCE.getUrl());
        ArrayList<String> lines = getIntent().getStringArrayListExtra(EXTRA_FIELDS);
        if (lines != null) {
            for (String line : lines) {
                addLine(content, line);
            }
        }
        setContentView(content);
    }

    private void addLine(LinearLayout content, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        content.addView(line);
    }
}
