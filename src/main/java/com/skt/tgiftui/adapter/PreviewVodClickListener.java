/*
 * Receives the result of the grade check that starts when the preview play button is tapped. A
 * storage value of 0 shows a quality notice toast and then starts an ACTION_VIEW intent for the
 * adapter's vodUrl typed as video/mp4. Any other value shows a toast asking the user to check the
 * usage grade first. Multimedia changes are ignored.
 */
package com.skt.tgiftui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.listener.AreaChangeListener;

class PreviewVodClickListener implements AreaChangeListener {

    final ProductDetailPreviewAdapter adapter;

    PreviewVodClickListener(ProductDetailPreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStorageAreaChange(int nStorageValue) {
        // The adapter's context is nulled by release, so a result that arrives afterwards does
        // nothing.
        if (adapter.context != null) {
            if (nStorageValue == 0) {
                UiUtils.showToastById(adapter.context, ResourceIds.vod_preview_quality_notify);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(adapter.vodUrl);
                intent.setDataAndType(uri, "video/mp4");
                adapter.context.startActivity(intent);
            } else {
                Toast.makeText(adapter.context, "이용 등급 확인후 사용해 주세요.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onMultimediaAreaChange(int nMultimediaValue) {
    }
}
