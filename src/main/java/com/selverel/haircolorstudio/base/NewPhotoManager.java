/*
 * Lets the user choose a photo source from a dialog, launches that source, and turns the result
 * into a Bitmap handed to the Delegate, or reports a bad photo. Activity results arrive through
 * the activity's signal manager. onSignal forwards them to onActivityResult, which matches the
 * request code against each source. File paths are then decoded by decodeFileForBitmap for camera,
 * gallery and Facebook photos, or by decodeFileForModel for bundled and saved models. mState
 * records which kind of request is outstanding and is reset to idle on every result. Static
 * helpers save a user model as a PNG image plus a deflated ALPHA_8 mask in a user_photos folder,
 * and load masks back; a mask must match its image's size.
 */
package com.selverel.haircolorstudio.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.selverel.haircolorstudio.base.activity.PhotoPickerActivity;
import com.selverel.haircolorstudio.base.data.ModelData;
import com.selverel.haircolorstudio.base.gpu.nativelink.GPUColorJNI;
import com.selverel.haircolorstudio.base.utils.CompressionUtils;
import com.selverel.haircolorstudio.base.utils.DialogOptions;
import com.selverel.haircolorstudio.base.utils.FlurryTracking;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.libs.PhoneCameraHelper;
import com.selverel.libs.RequestCodes;
import com.selverel.libs.data.PListParser;
import com.selverel.libs.facebook.FacebookHelper;
import com.selverel.libs.signal.SignalActivity;
import com.selverel.libs.signal.SignalManager;
import com.selverel.libs.utils.BitmapUtils;
import com.selverel.utils.AppKeys;
import com.selverel.utils.DeviceInfo;
import com.selverel.utils.DialogUtils;
import com.selverel.utils.FilePaths;
import com.selverel.utils.GalleryUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.acra.ACRA;
import org.apache.commons.io.IOUtils;

/**
 * Manages the process of obtaining a new photo and handles the
 * corresponding signals.
 *
 */
public class NewPhotoManager
    implements SignalManager.SignalListener,
    GalleryUtils.OnFileObtainedListener {
    private static final String TAG = NewPhotoManager.class.getSimpleName();

    public static final int STATE_IDLE = 0;
    public static final int STATE_FACEBOOK = 1;
    public static final int STATE_PHOTO = 2; //include camera, gallery, and model photos

    /**
     * Receives every outcome of a photo request; exactly one of the two selection callbacks is
     * called per handled result, except where a model load throws instead.
     */
    public interface Delegate {
        void onBadPhotoSelected(NewPhotoManager caller);

        /**
         * modelPath is null and modelType is NONE for camera, gallery and Facebook photos; for
         * models it is the decoded path and the model's type.
         */
        void onBitmapSelected(NewPhotoManager caller, Bitmap bmp, String modelPath, ModelData.Type modelType);

        /**
         * Called with MainActivity.PERMISSIONS_FOR_GALLERY or PERMISSIONS_FOR_TAKE_PHOTO instead
         * of starting those sources directly.
         */
        void requestPermission(int type);
    }

    /**
     * Both picker codes come from RequestCodes keyed by this instance and an index, and are
     * compared in onActivityResult to route PhotoPickerActivity results.
     */
    private final int PICK_MODEL = RequestCodes.nextCode(this, 0);
    private final int PICK_MYPHOTO = RequestCodes.nextCode(this, 1);

    /**
     * Held weakly, so getActivity can return null once the activity has been collected.
     */
    WeakReference<Activity> mActivityRef;
    private Delegate delegate;

    /**
     * One of the STATE_ constants; set by the start methods only when a request is actually
     * launched, and reset to STATE_IDLE at the top of onActivityResult.
     */
    int mState;

    /**
     * Kept between startCamera and the camera result so the same helper can read the captured
     * photo; cleared after use.
     */
    PhoneCameraHelper mPhoneCamera;

    /**
     * Both arguments are required and checked eagerly so a missing one fails here rather than
     * later inside a callback.
     */
    public NewPhotoManager(SignalActivity ctx, Delegate del) {
        if (ctx == null) {
            throw new NullPointerException("activity cannot be null.");
        }
        if (del == null) {
            throw new NullPointerException("delegate cannot be null.");
        }

        mActivityRef = new WeakReference<>(ctx);
        delegate = del;
        // Registering for the activity's signals is what routes onActivityResult into onSignal;
        // without it no picker result would reach this object.
        ctx.getSignals().registerAll(this);

        mState = STATE_IDLE;
    }

    private Activity getActivity() {
        return mActivityRef == null ? null : mActivityRef.get();
    }

    private static final String SAVE_DIRECTORY = "user_photos";

    /**
     * Creates only the last level with mkdir, so the default save directory must already exist;
     * returns null when the folder still is not a directory afterwards, e.g. when a plain file has
     * that name.
     */
    public static File getSaveDirectory() {
        File result = FilePaths.getDefaultSaveDirectory();
        result = new File(result, SAVE_DIRECTORY);
        if (!result.exists())
            result.mkdir();
        if (!result.isDirectory())
            result = null;
        return result;
    }

    /**
     * The option list changes with saved photos, camera support and app store, so clicks are
     * matched by the item's text rather than by its position.
     */
    public void askNewPhotoOption() {
        final Activity ctx = getActivity();
        AlertDialog.Builder b = new AlertDialog.Builder(ctx);

        ArrayList<String> arrayBuilder = new ArrayList<>();
        // The "my photo" entry is offered only when the save folder holds at least one image.
        if (containsUserPhoto()) arrayBuilder.add(DialogOptions.myPhoto());
        arrayBuilder.add(DialogOptions.model());
        arrayBuilder.add(DialogOptions.gallery());
        if (DeviceInfo.supportsCamera()) arrayBuilder.add(DialogOptions.camera());
        // Remove Facebook for Samsung build.
        if (AppKeys.getShared().appStore != AppKeys.AppStore.Samsung) {
            arrayBuilder.add(DialogOptions.facebook());
        }
        arrayBuilder.add(DialogOptions.cancel());
        final String[] items = arrayBuilder.toArray(new String[arrayBuilder.size()]);

        b.setTitle(R.string.dialog_new_photo_title)
            .setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel matches no branch, so it only closes the dialog and is still
                        // tracked below.
                        String whichStr = items[which];
                        if (whichStr.equals(DialogOptions.myPhoto())) startMyPhoto();
                        else if (whichStr.equals(DialogOptions.model())) startDefaultModel();
                        else if (whichStr.equals(DialogOptions.gallery())) {
                            delegate.requestPermission(MainActivity.PERMISSIONS_FOR_GALLERY);
                        } else if (whichStr.equals(DialogOptions.camera())) {
                            delegate.requestPermission(MainActivity.PERMISSIONS_FOR_TAKE_PHOTO);
                        } else if (whichStr.equals(DialogOptions.facebook())) {
                            startFacebook();
                        }


                        FlurryTracking.newPhotoOptionSelected(whichStr);
                    }
                });

        b.show();
    }

    /**
     * True only when the save directory exists and its image-filtered listing is non-null and
     * non-empty; a missing directory counts as no photos.
     */
    private boolean containsUserPhoto() {
        File saveDir = getSaveDirectory();
        if (saveDir == null) {
            Log.d(TAG, "Could not find a valid save directory");
            return false;
        }
        FilePaths.ImageFilter imageFilter = new FilePaths.ImageFilter();
        File[] files = saveDir.listFiles(imageFilter);
        return files != null && files.length != 0;
    }


    public int getState() {
        return mState;
    }

    public static boolean isInternetRequired(String path) {
        return path.contains("http://")
            || path.contains("https://")
            || path.contains("ftp://");
    }

    /**
     * Checks internet connection then loads photo as a bitmap.
     * If success, it notifies the delegate.
     */
    private void decodeFileForBitmap(String filePath) {
        // Empty or null paths are rejected before any decode or network check.
        if (TextUtils.isEmpty(filePath)) {
            DialogUtils.showOk(getActivity(), R.string.dialogok_bad_photo_title, R.string.dialogok_bad_photo_message);
            handleBadPhotoSelected();
        } else if (isInternetRequired(filePath) && !DeviceInfo.isInternetConnected()) {
            DialogUtils.showOk(getActivity(), R.string.dialogok_needinternet_photo_title,
                R.string.dialogok_needinternet_photo_message);
            handleBadPhotoSelected();
        } else {
            Bitmap galleryBmp = null;

            try {
                // The pixel cap from MemoryManager bounds the decoded size; a failure leaves
                // galleryBmp null so the check below reports the bad photo after the dialog.
                galleryBmp = PhoneCameraHelper.decodeFileForIP(filePath, MemoryManager.getPixelCountForPhoto());
            } catch (IOException e) {
                DialogUtils.showOk(getActivity(), R.string.dialogok_bad_photo_title,
                    R.string.dialogok_bad_photo_message);
                reportHandledSilentException(e);
            } catch (OutOfMemoryError e) {
                DialogUtils.showOk(getActivity(), R.string.dialogok_nomem_photo_title,
                    R.string.dialogok_nomem_photo_message);
                reportHandledSilentException(e);
                // After an out-of-memory error the memory budget is lowered so later decodes ask
                // for fewer pixels.
                MemoryManager.reduceForLowMemory();
                MemoryManager.onOutOfMemoryDetected(true);
            }

            if (galleryBmp == null) handleBadPhotoSelected();
            else {
                delegate.onBitmapSelected(this, galleryBmp, null, ModelData.Type.NONE);
            }
        }

    }

    /**
     * Load a file as a model bitmap and notify the delegate.
     */
    private void decodeFileForModel(String filePath, ModelData.Type modelType) {
        // Bundled models (SELVEREL) are required assets, so their load failures throw; USER models
        // fall back to handleBadPhotoSelected.
        Bitmap modelBmp = null;

        int max_pc = MemoryManager.getPixelCountForPhoto();

        try {
            // An IOException here is swallowed and leaves modelBmp null, which the final check
            // turns into a throw or a bad-photo report.
            modelBmp = BitmapUtils.decode(filePath, Bitmap.Config.ARGB_8888, true, max_pc);
        } catch (IOException e) {
        } catch (OutOfMemoryError e) {
            modelBmp = null;
            MemoryManager.reduceForLowMemory();
            MemoryManager.onOutOfMemoryDetected(true);

            //Try again for an image with smaller memory impact.
            max_pc = max_pc < 0 ? (max_pc * 2) : max_pc / 2;
            try {
                modelBmp = BitmapUtils.decode(filePath, Bitmap.Config.ARGB_8888, true, max_pc);
            } catch (IOException ex) {

            } catch (OutOfMemoryError ex) {
                modelBmp = null;
                MemoryManager.onOutOfMemoryDetected(true);
                // A second out-of-memory error on a bundled model is rethrown with the path and
                // memory info attached; for user models it falls through to the null check.
                if (modelType.equals(ModelData.Type.SELVEREL)) {
                    String msg = "MDFC - Device out of memory. "
                        + "Failed to decode model image."
                        + filePath + " " + MemoryManager.getMemoryInfo();
                    throw new OutOfMemoryError(msg);
                }
            }
        }

        if (modelBmp == null) {
            if (modelType.equals(ModelData.Type.SELVEREL))
                throw new RuntimeException("Could not load model image: " + filePath);
            handleBadPhotoSelected();
        } else delegate.onBitmapSelected(this, modelBmp, filePath, modelType);
    }


    /**
     * Every activity result passes through here, including ones for other components, which is why
     * ownThisRequest gates the final failure report.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset first so the state is idle on every return path below, whether or not the request
        // was ours.
        mState = STATE_IDLE;
        boolean ownThisRequest = false;

        // Check MyPhoto
        if (requestCode == PICK_MYPHOTO) {
            ownThisRequest = true;
            Log.d(TAG, "Request code is for MyPhoto.");
            if (resultCode == Activity.RESULT_OK) {
                String selectedFile = data.getStringExtra(PhotoPickerActivity.SELECTED_FILE);
                decodeFileForModel(selectedFile, ModelData.Type.USER);
                // Returning on success skips the trailing bad-photo report; any non-OK result
                // falls through to it.
                return;
            }
        }

        // Check Model
        if (requestCode == PICK_MODEL) {
            ownThisRequest = true;
            Log.d(TAG, "Request code is for Model.");
            if (resultCode == Activity.RESULT_OK) {
                String selectedFile = data.getStringExtra(PhotoPickerActivity.SELECTED_FILE);
                // Models picked from the bundled list are decoded as SELVEREL, so a broken asset
                // throws rather than reporting a bad photo.
                decodeFileForModel(selectedFile, ModelData.Type.SELVEREL);
                return;
            }
        }

        // Check Camera
        if (requestCode == PhoneCameraHelper.getRequestCode(this)) {
            ownThisRequest = true;
            Log.d(TAG, "Request code is for camera.");
            if (resultCode == Activity.RESULT_OK) {
                // Recover camera
                if (mPhoneCamera == null) {
                    // A new helper is built when none is held, so the result can still be read.
                    mPhoneCamera = new PhoneCameraHelper(this);
                }
                Bitmap cameraBmp = mPhoneCamera.getBitmap(getActivity(), requestCode, resultCode, data);
                mPhoneCamera = null;

                if (cameraBmp != null) {
                    delegate.onBitmapSelected(this, cameraBmp, null, ModelData.Type.NONE);
                    return;
                }
                // After this dialog the flow falls through to the end, so the delegate also
                // receives onBadPhotoSelected.
                DialogUtils.showOk(getActivity(), R.string.dialogok_camera_fail_title,
                    R.string.dialogok_camera_fail_message);
            }
        }

        // Check gallery
        if (requestCode == GalleryUtils.getRequestCode(getActivity(), this)) {
            ownThisRequest = true;
            Log.d(TAG, "Request code is for gallery.");
            if (resultCode == Activity.RESULT_OK) {
                GalleryUtils gallery = new GalleryUtils(getActivity(), this);
                // On success the path comes back asynchronously through OnFileObtained, which
                // decodes it with decodeFileForBitmap.
                gallery.start(requestCode, resultCode, data, this);
                return;
            }
        }

        // Check Facebook
        if (requestCode == FacebookHelper.REQUEST_PHOTO_PICKER) {
            ownThisRequest = true;
            Log.d(TAG, "Request code is for facebook.");
            if (resultCode == Activity.RESULT_OK) {
                // The Facebook picker returns the chosen photo as the intent's data string, which
                // may be a remote URL and so goes through the internet check.
                String fileName = data.getDataString();
                decodeFileForBitmap(fileName);
                return;
            }
        }


        //The request was ours but not handled successfully - so notify that it failed
        if (ownThisRequest) {
            handleBadPhotoSelected();
        }
    }

    private void handleBadPhotoSelected() {
        delegate.onBadPhotoSelected(this);
    }


    /**
     * Load the mask bitmap data required for hair color chart matching.
     *
     * @return True when mask bitmap was loaded successfully and assigned to the variable.
     */
    public static boolean loadSelverelModel(ModelData modelData) {
        // The asset plist is a list of entries whose index 0 is an image file name and index 1 its
        // mask file name; the entry is chosen by a case-insensitive match on the model's base file
        // name.
        if (modelData == null) return false;
        String bmpPath = modelData.getBitmapPath();
        if (TextUtils.isEmpty(bmpPath)) {
            Log.e(TAG, "Could not find bitmap path for selverel model");
            return false;
        }
        String bmpFilename = FilePaths.getBaseName(bmpPath);

        String plistPath = "asset://libs/Models/Models.plist";
        ArrayList<Object> dataArray = PListParser.parseToArray(plistPath);

        ArrayList<Object> data = null;
        for (int i = 0, count = dataArray.size(); i < count; i++) {
            data = (ArrayList<Object>) dataArray.get(i);
            String dataFilename = data.get(0).toString();
            if (dataFilename.equalsIgnoreCase(bmpFilename)) {
                break;
            }
        }

        String maskFilePath = "asset://libs/Models/" + data.get(1).toString();
        Log.d(TAG, "Mask bitmap path: " + maskFilePath);

        // Load mask. Mask should have same size as bitmap
        int w = modelData.getOriginalBitmap().getWidth();
        int h = modelData.getOriginalBitmap().getHeight();
        // The image's own pixel count is passed as the budget, so the mask is decoded against the
        // same area as the already loaded model image.
        int photosize = w * h;
        Bitmap mask = null;
        try {
            mask = BitmapUtils.decode(maskFilePath, Bitmap.Config.ARGB_8888, true, photosize);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            MemoryManager.reduceForLowMemory();
            MemoryManager.onOutOfMemoryDetected(true);
            return false;
        }
        if (mask == null) {
            Log.e(TAG, "Failed to load hair mask.");
            return false;
        }
        // The mask is applied pixel for pixel, so any size mismatch is treated as a failure rather
        // than scaled.
        if (mask.getWidth() != w || mask.getHeight() != h) {
            Log.e(TAG, "Hair mask should have same size as bitmap loaded: " + w + " x " + h + " | " + mask.getWidth() + " " + mask.getHeight());
            return false;
        }

        // Done.
        modelData.setMaskBitmap(mask);
        // The mask is attached to modelData only after every check passes; on any false return
        // modelData is unchanged.
        return true;
    }

    /**
     * Looks for the mask saved by saveUserModel next to the image, e.g. an image path ending in
     * model2.png gives model2mask.png in the save directory.
     */
    public static boolean loadUserModel(ModelData modelData) {
        boolean result = false;
        File saveDir = getSaveDirectory();
        if (modelData == null || saveDir == null || !saveDir.isDirectory()) {
            return result;
        }
        String bmpPath = modelData.getBitmapPath();
        if (TextUtils.isEmpty(bmpPath)) {
            Log.e(TAG, "Could not find bitmap path for user model");
            return result;
        }
        String filenameNoExt = FilePaths.removeExtension(FilePaths.getBaseName(bmpPath));
        String maskFilename = filenameNoExt + "mask.png";
        File maskFile = new File(saveDir, maskFilename);

        Log.d(TAG, "Image: " + bmpPath);
        Log.d(TAG, "Mask: " + maskFile.getAbsolutePath());

        // Load mask. Mask should have same size as bitmap
        int w = modelData.getOriginalBitmap().getWidth();
        int h = modelData.getOriginalBitmap().getHeight();
        // Despite its .png name the mask file is in saveBitmapAlpha8's own format, so it must be
        // read with loadBitmapAlpha8 and not with a PNG decoder.
        Bitmap mask = loadBitmapAlpha8(maskFile);
        if (mask == null) {
            Log.e(TAG, "Failed to load hair mask.");
            return result;
        }
        if (mask.getWidth() != w || mask.getHeight() != h) {
            Log.e(TAG, "Hair mask should have same size as bitmap loaded: " + w + " x " + h + " | " + mask.getWidth() + " " + mask.getHeight());
            return result;
        }

        // Done.
        modelData.setMaskBitmap(mask);
        result = true;
        return result;
    }


    /**
     * The "handled" tag is attached only for this one report and removed right after, so crash
     * reports sent later do not carry it.
     */
    public static void reportHandledSilentException(Throwable e) {
        ACRA.getErrorReporter().putCustomData("handled", "true");
        ACRA.getErrorReporter().handleSilentException(e);
        ACRA.getErrorReporter().removeCustomData("handled");
    }

    private static final String KEYWORD_MODEL = "model";

    /**
     * Uses the user_photos folder and the keyword "model" to name newly saved images.
     */
    public static boolean saveUserModel(ModelData modelData) {
        return saveUserModel(modelData, getSaveDirectory(), KEYWORD_MODEL);
    }

    /**
     * A model with no bitmap path is new: its image is written as a fresh PNG. A model with a path
     * was saved before: only its mask is rewritten, next to the existing image. Returns true only
     * when image and mask are both in place.
     */
    public static boolean saveUserModel(ModelData modelData, File saveDirectory, String keyword) {
        boolean result = false;
        if (modelData == null || saveDirectory == null || !saveDirectory.isDirectory() || TextUtils.isEmpty(keyword)) {
            return result;
        }

        String bmpPath = modelData.getBitmapPath();
        String filenameNoExt = "";
        File bmpFile = null;

        result = true;
        if (TextUtils.isEmpty(bmpPath)) {
            // Prepare image file path
            filenameNoExt = FilePaths.getNextAvailableFilename(saveDirectory, keyword);
            String bmpFilename = filenameNoExt + ".png";
            bmpFile = new File(saveDirectory, bmpFilename);

            // Save image
            result = saveBitmap(modelData.getOriginalBitmap(), bmpFile);
            if (!result) {
                Log.e(TAG, "Failed to save original bitmap");
            }

        } else {
            filenameNoExt = FilePaths.removeExtension(FilePaths.getBaseName(bmpPath));
            String bmpFilename = filenameNoExt + ".png";
            bmpFile = new File(saveDirectory, bmpFilename);
            // The existing image must still be in this directory under its base name, otherwise
            // the whole save fails and nothing is written.
            if (!bmpFile.isFile()) {
                Log.e(TAG, "Model data was previously saved but could not find "
                    + "bitmap file. (user deleted the phone?)");
                result = false;
            }
        }

        // Prepare mask file path
        String maskFilename = filenameNoExt + "mask.png";
        File maskFile = new File(saveDirectory, maskFilename);
        // Remove any previous mask file
        if (maskFile.exists()) {
            if (maskFile.isFile()) {
                maskFile.delete();
            } else {
                result = false;
                Log.e(TAG, "Found mask file but it is not a File type. Corrupted data.");
            }
        }

        // Save alpha mask
        if (result) {
            // The mask goes through saveBitmapAlpha8, which converts non-ALPHA_8 masks before
            // writing.
            result = saveBitmapAlpha8(modelData.getMaskBitmap(), maskFile);
            if (!result) {
                Log.e(TAG, "Failed to save mask bitmap");
            } else {
                Log.d(TAG, "Successfully saved mask bitmap");
            }
        }

        // Done
        if (result) {
            Log.d(TAG, "Successfully saved user model");
            // bmpPath is overwritten only on success, so the failure branch below still sees the
            // original value and can tell a new model from a saved one.
            bmpPath = bmpFile.getAbsolutePath();
            modelData.setBitmapPath(bmpPath);
        } else {//Delete the mask, and the photo if it was new, in case of failure.
            Log.d(TAG, "Something went wrong during saving. "
                + "The files are suspected to be in unstable state. Deleting all.");
            // A model saved before keeps its image, which it still refers to.
            if (TextUtils.isEmpty(bmpPath)) bmpFile.delete();
            maskFile.delete();
        }
        return result;
    }


    /**
     * Save the bitmap to the specified single file.
     */
    public static boolean saveBitmap(Bitmap bmp, File bmpFile) {
        // Writes a lossless PNG and returns Bitmap.compress's result; false on null input or any
        // stream error.
        boolean result = false;
        if (bmp == null || bmpFile == null) {
            return false;
        }
        // ALPHA_8 masks are rejected so they go through saveBitmapAlpha8 instead.
        if (bmp.getConfig() == Bitmap.Config.ALPHA_8) {
            throw new RuntimeException("saveBitmap does not support ALPHA_8 config");
        }

        // Open output stream
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(bmpFile);

            // Compress
            int quality = 100;
            result = bmp.compress(Bitmap.CompressFormat.PNG, quality, fos);

            // Done
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when an exception skipped the explicit close; a second close after
            // success is harmless.
            IOUtils.closeQuietly(fos);
        }
        return result;
    }

    /**
     * Compress the bitmap and write it with meta data to file.
     * Later could use loadBitmapAlpha8() to load it back.
     * Mask bitmap is not compatible with original bitmap so we save and load manually.
     */
    public static boolean saveBitmapAlpha8(Bitmap bmp, File saveFile) {
        // File layout, in order: width, height and compressed length as 4-byte big-endian ints,
        // then the deflated pixel bytes; total size is 12 bytes plus that length.
        boolean result = false;
        if (bmp == null || saveFile == null) {
            return false;
        }
        // The raw copy below assumes one byte per pixel, which only ALPHA_8 gives.
        if (bmp.getConfig() != Bitmap.Config.ALPHA_8) {
            // The following algorithm supports only bitmap with ALPHA_8 config.
            bmp = GPUColorJNI.toAlphaMask(bmp);
        }

        DataOutputStream dos = null;
        try{
        // Get raw bytes
        int byteSize = bmp.getRowBytes() * bmp.getHeight();
        // Sized by row bytes, which can exceed the width when rows are padded; e.g. 100 bytes per
        // row times 50 rows needs 5000 bytes.
        ByteBuffer dst = ByteBuffer.allocate(byteSize);
        // The copy advances the buffer's position, so it is rewound before the backing array is
        // read.
        bmp.copyPixelsToBuffer(dst);
        ((Buffer) dst).rewind();
        // The heap buffer's backing array holds exactly the copied pixel bytes.
        byte[] bmpArray = dst.array();
        
        // Compress
        bmpArray = CompressionUtils.deflate(bmpArray);
        
        // Open output stream
        FileOutputStream fos = new FileOutputStream(saveFile);
        // DataOutputStream writes the ints in big-endian order, which loadBitmapAlpha8's readInt
        // expects.
        dos = new DataOutputStream(fos);
        
        // Write metadata: image size and compressed length
        dos.writeInt(bmp.getWidth());
        dos.writeInt(bmp.getHeight());
        // The stored length is that of the compressed bytes, so the reader knows how many bytes to
        // read before inflating.
        dos.writeInt(bmpArray.length);
        
        // Append bytes to stream
        dos.write(bmpArray);
        
        // Done
        dos.close();
        // Reached only after every write and the close succeed; IO or out-of-memory errors leave
        // result false.
        result = true;
        }catch(IOException e){
        	e.printStackTrace();
        }catch(OutOfMemoryError e){
        	e.printStackTrace();
        }
        finally{
        	IOUtils.closeQuietly(dos);
        }
        return result;
    }

    /**
     * Load file that is saved using saveBitmapAlpha8(). Return alpha mask Bitmap.
     * Mask bitmap is not compatible with original bitmap so we save and load manually.
     */
    public static Bitmap loadBitmapAlpha8(File loadFile) {
        // Reads the layout written by saveBitmapAlpha8 and returns null when the file cannot be
        // opened, read or inflated.
        if (loadFile == null) {
            return null;
        }

        Bitmap bmp = null;
        // Open stream
        FileInputStream fis = null;
        DataInputStream dis = null;
        try{
        fis = new FileInputStream(loadFile);
        dis = new DataInputStream(fis);

        // Read metadata
        int bmpWidth = dis.readInt();
        int bmpHeight = dis.readInt();
        // This length sizes the read buffer, so the header must be intact for the read to succeed.
        int bmpArrayLen = dis.readInt();

        // Read bytes
        byte[] bmpArray = new byte[bmpArrayLen];
        // readFully throws if the file ends before the declared number of bytes, which is caught
        // below and yields null.
        dis.readFully(bmpArray);

        // Decompress
        bmpArray = CompressionUtils.inflate(bmpArray);

        // Create bitmap
        ByteBuffer buffer = ByteBuffer.wrap(bmpArray);
        // The mask is rebuilt at the stored width and height as ALPHA_8, matching how it was
        // flattened when saved.
        bmp = BitmapUtils.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ALPHA_8);
        bmp.copyPixelsFromBuffer(buffer);

        }catch(IOException e){
        	e.printStackTrace();
        }catch(OutOfMemoryError e){
        	e.printStackTrace();
        }
        finally{
        	// Close files
        	IOUtils.closeQuietly(dis);
        }
        return bmp;
    }


    /**
     * The helper is kept in mPhoneCamera so onActivityResult can read the photo with it; the state
     * changes only if the capture intent was started.
     */
    void startCamera() {
        mPhoneCamera = new PhoneCameraHelper(this);
        boolean started = mPhoneCamera.takePhoto(getActivity());
        if (started) mState = NewPhotoManager.STATE_PHOTO;
    }

    /**
     * Decodes the bundled default model straight from assets without showing a picker, so the
     * delegate gets it synchronously and a failure throws.
     */
    public void startDefaultModel() {
        decodeFileForModel("asset://libs/Models/model0.jpg", ModelData.Type.SELVEREL);
    }

    /**
     * Without a connection only a dialog is shown and the state stays unchanged.
     */
    void startFacebook() {
        if (!DeviceInfo.isInternetConnected())
            DialogUtils.showOk(getActivity(), R.string.dialogok_nointernet_title, R.string.dialogok_nointernet_message);
        else {
            FacebookHelper.getPicture(getActivity());
            mState = NewPhotoManager.STATE_FACEBOOK;
        }
    }

    /**
     * The state is set right after asking GalleryUtils to launch, with no success check.
     */
    void startGallery() {
        GalleryUtils.startGalleryIntent(getActivity(), this);
        mState = NewPhotoManager.STATE_PHOTO;
    }

    void startModel() {
        // Given to the picker as a path relative to the app's assets, unlike the absolute
        // directory used by startMyPhoto.
        String dirStr = "libs/Models";
        Activity ctx = getActivity();
        Intent i = new Intent(ctx, PhotoPickerActivity.class);
        i.putExtra(PhotoPickerActivity.IS_MODEL_PHOTOS, true);
        i.putExtra(PhotoPickerActivity.INPUT_DIRECTORY, dirStr);
        // The result returns under PICK_MODEL and is decoded as a SELVEREL model.
        ctx.startActivityForResult(i, PICK_MODEL);
        mState = NewPhotoManager.STATE_PHOTO;
    }

    void startMyPhoto() {
        File saveDir = getSaveDirectory();
        if (saveDir == null)
            Log.d(TAG, "Could not find a valid save directory");
        else {
            Activity ctx = getActivity();
            Intent i = new Intent(ctx, PhotoPickerActivity.class);
            i.putExtra(PhotoPickerActivity.IS_MODEL_PHOTOS, false);
            // The picker browses the absolute save directory; its result comes back under
            // PICK_MYPHOTO and is decoded as a USER model.
            i.putExtra(PhotoPickerActivity.INPUT_DIRECTORY, saveDir.getPath());
            ctx.startActivityForResult(i, PICK_MYPHOTO);
            mState = NewPhotoManager.STATE_PHOTO;
        }
    }

    @Override
    public void onSignal(Object signaler, Comparable<?> signalName, Object[] args) {
        // Only the onActivityResult signal is handled; its args are request code, result code and
        // the result Intent, in that order.
        if (signalName.equals("onActivityResult")) {
            int requestCode = SignalManager.toInt(args[0]);
            int resultCode = SignalManager.toInt(args[1]);
            Intent data = (Intent) args[2];
            onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void OnFileObtained(String fileName) {
        // Called by GalleryUtils after a successful gallery result; the file then goes through the
        // same checks as a Facebook photo.
        decodeFileForBitmap(fileName);
    }
}
