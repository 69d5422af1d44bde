/*
 * A dialog that lists preset names in a RecyclerView, with selectedIndex passed to the
 * PresetAdapter as the initial selection. The dialog registers itself as the adapter's
 * selectListener, so a pick arrives in onProgress. From there it is forwarded to this dialog's own
 * listener when one is set, and the dialog always closes.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ProgressListener;
import app.consultation.adapter.PresetAdapter;

import cn.galnefen.cloudimage.R;

import java.util.List;

public class PresetMenuDialog extends androidx.appcompat.app.AppCompatDialog implements ProgressListener {

    public ProgressListener listener;
    public Context context;

    public List<String> presets;
    public RecyclerView presetList;
    public PresetAdapter adapter;
    public int selectedIndex;

    public PresetMenuDialog(Context context, List<String> presets, int selectedIndex) {
        // Theme id 0 makes the dialog use the context's default dialog theme.
        super(context, 0);
        this.context = context;
        this.presets = presets;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialout_reset_menu);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        presetList = findViewById(R.id.preset_list);
        presetList.setLayoutManager(layoutManager);
        adapter = new PresetAdapter(presets, selectedIndex);
        presetList.setAdapter(adapter);
        adapter.selectListener = this;
    }
}
