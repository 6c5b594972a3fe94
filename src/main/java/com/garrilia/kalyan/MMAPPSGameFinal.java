/*
 * Builds and sends one bet. The "game" extra picks from FIELDS which input fields become visible.
 * Each of them is recorded in shown with its required length, and shown then drives the checks,
 * the request body and the clearing after success. A session choice appears only for bet types 1,
 * 3, 4 and 5 outside starline, and the "disable" extra forces the close session. Submit checks the
 * fields in order, then the amount against the stored MBT and MABT limits, and enqueues a GAME
 * request whose reply is shown as a toast. A subclass changes only the layout, through layout().
 */
package com.garrilia.kalyan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.GameResultResponse;
import com.garrilia.kalyan.model.GameResultSendData;
import com.garrilia.kalyan.storage.ShareprefManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Places one bet on a market. The "game" extra from the stage screen names the bet type, and so
 * which digit and panna fields the form shows: a digit has one figure, a panna three.
 */
public class MMAPPSGameFinal extends AppCompatActivity {

    /**
     * Game codes 1 to 10 are listed here. onCreate looks up the code it receives to choose which
     * field ids to show, in form order.
     */
    private static final Map<String, int[]> FIELDS = new HashMap<>();

    static {
        FIELDS.put("1", new int[]{R.id.opendigit});
        FIELDS.put("2", new int[]{R.id.opendigit, R.id.closedigit});
        FIELDS.put("3", new int[]{R.id.openpanna});
        FIELDS.put("4", new int[]{R.id.openpanna});
        FIELDS.put("5", new int[]{R.id.openpanna});
        FIELDS.put("6", new int[]{R.id.opendigit, R.id.closepanna});
        FIELDS.put("7", new int[]{R.id.openpanna, R.id.closepanna});
        // Gali Desawar: left digit, right digit and jodi.
        FIELDS.put("8", new int[]{R.id.opendigit});
        FIELDS.put("9", new int[]{R.id.closedigit});
        FIELDS.put("10", new int[]{R.id.opendigit, R.id.closedigit});
    }

    // The shown fields in the form's order, each with the number of figures it takes.
    private final Map<EditText, Integer> shown = new LinkedHashMap<>();

    /**
     * Hook for subclasses: the Gali Desawar screen returns its own layout, which still has to hold
     * every id this class looks up.
     */
    protected int layout() {
        return R.layout.activity_game_final;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from layout() and is set before any findViewById, so a subclass's
        // layout supplies every view used below.
        setContentView(layout());

        final String game = getIntent().getStringExtra("game");
        final String gamename = getIntent().getStringExtra("gamename");
        TextView name = findViewById(R.id.name);
        name.setText(gamename);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each listed field is made visible and recorded with its length: 3 for a panna id, 1
        // otherwise. For example, game "6" gives opendigit with 1 figure, then closepanna with 3.
        for (int id : FIELDS.get(game)) {
            EditText field = findViewById(id);
            field.setVisibility(View.VISIBLE);
            shown.put(field, id == R.id.openpanna || id == R.id.closepanna ? 3 : 1);
        }

        // Single digit and the pannas are played on one session, open or close; the open session
        // can't be chosen once the market's open time has passed. Starline has no sessions.
        final RadioButton open = findViewById(R.id.open);
        // A missing starlines extra counts as not starline, so the session row shows for codes 1,
        // 3, 4 and 5.
        final boolean session = !"yes".equals(getIntent().getStringExtra("starlines"))
                && (game.equals("1") || game.equals("3") || game.equals("4") || game.equals("5"));
        if (session) {
            findViewById(R.id.session).setVisibility(View.VISIBLE);
            // With open disabled and close checked, timetype becomes "close". If the extra is
            // absent, both buttons stay as the layout sets them.
            if ("disable".equals(getIntent().getStringExtra("disable"))) {
                open.setEnabled(false);
                ((RadioButton) findViewById(R.id.close)).setChecked(true);
            }
        }

        final EditText amount = findViewById(R.id.amount);
        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One toast at a time, for the first field that fails.
                for (Map.Entry<EditText, Integer> field : shown.entrySet()) {
                    String value = field.getKey().getText().toString();
                    if (value.isEmpty()) {
                        Toast.makeText(MMAPPSGameFinal.this, "Fill " + field.getKey().getHint(), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (value.length() != field.getValue()) {
                        Toast.makeText(MMAPPSGameFinal.this, "Invalid " + field.getKey().getHint(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The amount is checked only after every shown bet field has passed.
                if (amount.getText().toString().isEmpty()) {
                    Toast.makeText(MMAPPSGameFinal.this, "Fill Points", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both limits are inclusive, as on the transfer screen.
                Integer min = Integer.parseInt(ShareprefManager.getExamData("MBT", MMAPPSGameFinal.this));
                Integer max = Integer.parseInt(ShareprefManager.getExamData("MABT", MMAPPSGameFinal.this));
                // For example, with MBT 10 and MABT 10000, 9 is refused, 10 and 10000 are
                // accepted, and 10001 is refused.
                if (Long.parseLong(amount.getText().toString()) < min) {
                    Toast.makeText(MMAPPSGameFinal.this, "Minimum Bid Amount is " + min + " Rs", Toast.LENGTH_SHORT).show();
                } else if (Long.parseLong(amount.getText().toString()) > max) {
                    Toast.makeText(MMAPPSGameFinal.this, "Maximum Bid Amount is " + max + " Rs", Toast.LENGTH_SHORT).show();
                } else {
                    // Bet types without a session send an empty timetype. Otherwise "close" is
                    // sent whenever the open button isn't checked.
                    String timetype = session ? (open.isChecked() ? "open" : "close") : "";
                    api service = RetrofitClient.getRetrofit().create(api.class);
                    // The four bet values are fetched by id through value(), so any field this bet
                    // type hides goes out as an empty string.
                    Call<GameResultResponse> call = service.GAME(new GameResultSendData(
                            ShareprefManager.getExamData("TOKEN", MMAPPSGameFinal.this),
                            ShareprefManager.getExamData("USERNAME", MMAPPSGameFinal.this),
                            amount.getText().toString(), game, gamename, timetype,
                            value(R.id.openpanna), value(R.id.closepanna), value(R.id.opendigit), value(R.id.closedigit),
                            getString(R.string.subdomain)));
                    // Retrofit posts this callback to the main looper, so it may touch the views
                    // directly.
                    call.enqueue(new Callback<GameResultResponse>() {
                        @Override
                        public void onResponse(Call<GameResultResponse> call, Response<GameResultResponse> response) {
                            if (response.body() == null) {
                                // An HTTP error status has no body: it is handled as a failure.
                                onFailure(call, new Throwable(response.message()));
                                return;
                            }
                            // Only a true status clears the bet fields and the amount. On a false
                            // status the inputs stay as typed, and in both cases the server's
                            // message is toasted.
                            if (response.body().isStatus()) {
                                for (EditText field : shown.keySet()) {
                                    field.setText("");
                                }
                                amount.setText("");
                            }
                            Toast.makeText(MMAPPSGameFinal.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<GameResultResponse> call, Throwable t) {
                            // Network failures land here, and so do HTTP errors through the call
                            // above. The toast shows the exception's message, which for HTTP
                            // errors is the reason phrase.
                            Toast.makeText(MMAPPSGameFinal.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    // A field that this bet type doesn't show is sent empty.
    private String value(int id) {
        // Finds the id among the shown fields by comparing view ids; there are at most two entries
        // to scan.
        for (EditText field : shown.keySet()) {
            if (field.getId() == id) {
                return field.getText().toString();
            }
        }
        return "";
    }
}
