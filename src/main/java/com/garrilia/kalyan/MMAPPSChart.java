/*
 * Shows a result chart handed over by the caller. A serializable list from the intent extra "list"
 * is laid out four items per row through the GameResult adapter. The title is built from
 * "gamename", and the "ins" extra is passed to the adapter. No network call is made, so the
 * progress bar is hidden as soon as the adapter is set.
 */
package com.garrilia.kalyan;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.MMAPPSAdapter.GameResult;

import java.util.List;

public class MMAPPSChart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(MMAPPSChart.this,4);
        recyclerView.setLayoutManager(layoutManager);
        ProgressBar progressBar=findViewById(R.id.progress);

        // Callers must put a serializable list under "list"; getExtras returns null when no extras
        // were sent, and the raw List reaches the adapter unchecked.
        List list = (List) getIntent().getExtras().getSerializable("list");
        TextView name=findViewById(R.id.name);
        name.setText(getIntent().getStringExtra("gamename")+" Result Chart");
        GameResult adapter = new GameResult(getBaseContext(), list, getIntent().getStringExtra("ins"));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        progressBar.setVisibility(View.GONE);

    }
}
