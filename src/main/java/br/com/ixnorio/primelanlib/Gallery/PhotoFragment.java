/*
 * Shows a swipeable full-screen gallery of images, with share, save and close actions. The
 * AndroidAnnotations-generated subclass injects the image list, the start position and the views,
 * then calls init to attach a pager adapter that inflates one zoomable page per image. The share
 * and save actions both act on the pager's current item. Share writes that bitmap to one fixed
 * temporary file, opens a chooser for a result, and deletes the file in the background three
 * seconds after the result arrives. Save hands the image URL to the system DownloadManager.
 */
package br.com.ixnorio.primelanlib.Gallery;

import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.ixnorio.primelanlib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoView;

@EFragment(resName = "fragment_photo")
public class PhotoFragment extends Fragment {

    /**
     * Every share uses this one path, so a second share before the delayed removal overwrites the
     * file. removeTemporaryPhoto deletes the same path.
     */
    private static final String tempFilePath = Environment.getExternalStorageDirectory() +
            File.separator + "primespot_photo.jpg";
    private static final int SHARE_REQUEST_CODE = 1990;

    @FragmentArg
    ArrayList<GalleryImage> galleryImageList;
    @FragmentArg
    Integer position;
    @ViewById
    ViewPager pager;
    @ViewById
    FloatingActionsMenu fabMenu;

    @AfterViews
    public void init() {

        // The fragment instance survives configuration changes, keeping its injected list and
        // position.
        setRetainInstance(true);

        pager.setAdapter(new PhotoAdapter());
        // position is unboxed here, so the argument must be supplied and must index into
        // galleryImageList.
        pager.setCurrentItem(position);
    }

    public void errorOnShare() {
        Toast.makeText(
                getActivity(),
                "", Toast.LENGTH_SHORT
        ).show();
    }

    @Click
    public void shareClicked() {
        // The image is picked by the pager's current index, so the list order must match the
        // adapter's page order.
        GalleryImage selected = galleryImageList.get(pager.getCurrentItem());
        // The chooser opens asynchronously once the bitmap is ready, but the menu collapses at
        // once below.
        Glide.with(this).load(selected.getFile()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                if (resource == null) {
                    Log.e("Bitmap", "nulo");
                    errorOnShare();
                } else {
                    Log.e("Bitmap", resource.getHeight() + " height");

                    try {
                        File outputFile = new File(tempFilePath);
                        FileOutputStream out = new FileOutputStream(outputFile);
                        resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                        out.close();

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                getString(R.string.fab_menu_share_subject));
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                String.format(getString(R.string.share_body_footer),
                                        getString(R.string.app_name)));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                        // The request code routes the chooser's return to onResult, which
                        // schedules deletion of the temp file.
                        startActivityForResult(Intent.createChooser(shareIntent,
                                getString(R.string.fab_menu_share_using)),
                                SHARE_REQUEST_CODE);

                    } catch (IOException e) {
                        e.printStackTrace();
                        errorOnShare();
                    }
                }
            }
        });
        fabMenu.collapse();
    }

    /**
     * Runs for any result code, including a cancelled chooser, so the temporary file is always
     * scheduled for removal.
     */
    @OnActivityResult(SHARE_REQUEST_CODE)
    void onResult(int resultCode) {
        removeTemporaryPhoto();
    }

    /**
     * Runs on a background thread after 3000 ms, so the file still exists for a few seconds after
     * the chooser returns.
     */
    @Background(delay = 3000)
    void removeTemporaryPhoto() {
        File toDelete = new File(tempFilePath);
        toDelete.delete();
    }

    @Click
    public void saveClicked() {
        GalleryImage selected = galleryImageList.get(pager.getCurrentItem());
        DownloadManager downloadmanager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // getFile is parsed as a download URL, and the saved file is named after its last path
        // segment.
        Uri uri = Uri.parse(selected.getFile());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("Download do " + getString(R.string.app_name));
        request.setDescription(getString(R.string.downloading_notification_text));
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getName(selected.getFile()));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadmanager.enqueue(request);
        fabMenu.collapse();
    }

    public static String getName(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfLastSeparator(filename);
        return filename.substring(index + 1);
    }

    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        int lastUnixPos = filename.lastIndexOf('/');
        int lastWindowsPos = filename.lastIndexOf('\\');
        // Whichever separator appears later wins, and the result is -1 when neither occurs.
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    @Click
    public void closeClicked() {
        getActivity().finish();
    }

    /**
     * Each page's inflated layout doubles as its key object, which is why isViewFromObject
     * compares by identity and destroyItem removes that same view.
     */
    public class PhotoAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return galleryImageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflating with a null parent ignores the layout_ attributes on the item layout's
            // root.
            LinearLayout layoutFoto = (LinearLayout) getActivity().getLayoutInflater()
                    .inflate(R.layout.item_photo, null);

            PhotoView photoView = (PhotoView) layoutFoto.findViewById(R.id.photo);
            // Binding Glide to the fragment ties these loads to its lifecycle.
            // DiskCacheStrategy.ALL caches both the source and the resized image, so swiping back
            // does not refetch.
            Glide.with(PhotoFragment.this).load(galleryImageList.get(position).getFile()).
                    fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);

            TextView textView = (TextView) layoutFoto.findViewById(R.id.descricao);
            LinearLayout gradient = (LinearLayout) layoutFoto.findViewById(R.id.gradient);

            // The gradient is hidden when the description is turned off or is empty. The trailing
            // "\n" is added to the displayed text only.
            if (galleryImageList.get(position).shouldShowDescricao()) {
                textView.setText(galleryImageList.get(position).getDescricao() + "\n");
                if (galleryImageList.get(position).getDescricao().isEmpty()) {
                    gradient.setVisibility(View.GONE);
                }
            } else {
                gradient.setVisibility(View.GONE);
            }

            container.addView(layoutFoto, 0);

            // Every page gets the same transition name, "photo".
            ViewCompat.setTransitionName(photoView, "photo");

            return layoutFoto;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }
}
