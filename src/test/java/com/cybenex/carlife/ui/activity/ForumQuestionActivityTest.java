/*
 * Posts a forum topic: a title, a tag from a popup list, a car from ForumSelectCarActivity, a
 * skill choice, a body, and one medium. The medium is an album picture, a voice note or a recorded
 * video, uploaded with PUTs under /normal/ before the post is created. open() logs in and waits
 * for the oss_init request and the tag list. recorder() starts VideoRecordActivity on cameras,
 * profiles and storage set up per test, and hold() presses its record button for a given time. The
 * post body is form-encoded and holds media as JSON whose type is 1 for a picture, 2 for voice and
 * 3 for video.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.server.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Posting a topic with title, tag, car, body and a picture or a voice note uploaded through OSS. */
public class ForumQuestionActivityTest extends StandInTest {

    /**
     * Returns only when both the oss_init request has gone out and the tag adapter has items, so
     * tests can pick tags and add media right away.
     */
    private ForumQuestionActivity open() throws Exception {
        logIn("13800000007", "secret");
        ForumQuestionActivity question = start(ForumQuestionActivity.class, new Intent());
        // The tag adapter is private, so it is read by reflection just to know when the tags have
        // loaded.
        java.lang.reflect.Field tagList = ForumQuestionActivity.class.getDeclaredField("mAdapter");
        tagList.setAccessible(true);
        RecyclerView.Adapter<?> tags = (RecyclerView.Adapter<?>) tagList.get(question);
        waitUntil(() -> !requests("m=system&a=oss_init").isEmpty() && tags.getItemCount() > 0);
        idle(300);
        return question;
    }

    /**
     * First RecyclerView in a depth-first walk, or null when there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the tag list and picks the tag at that position. */
    private static void pickTag(ForumQuestionActivity question, int position) throws Exception {
        click(question.findViewById(R.id.rl_label));
        // The tag list is shown in a popup window rather than in the activity, so it is found in
        // the latest popup's content.
        RecyclerView tags = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // The popup list is measured and laid out by hand so that the row at that position exists
        // as a view holder.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 1000, 2000);
        click(tags.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item));
    }

    /** Opens the media dialog (album, photo, voice, video) and gives its view. */
    private static View mediaDialog(ForumQuestionActivity question) throws Exception {
        click(question.findViewById(R.id.certificateAddActionIV));
        return dialogView(question, "forum_question");
    }

    /** The recorder the question screen opens, on a device with a back and a front camera, its surface shown. */
    private VideoRecordActivity recorder(boolean with720p, String storage) throws Exception {
        ForumQuestionActivity question = open();
        click(mediaDialog(question).findViewById(R.id.tv_video));
        Intent record = shadowOf(question).getNextStartedActivityForResult().intent;
        // Camera 0 faces back and camera 1 faces front, which is what the camera switch test
        // relies on.
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id == 0 ? android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK : android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
        // The 720p profile is added for camera 0 only when asked, which lets a test see a
        // recording fail without it.
        if (with720p) {
            org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_720P,
                    org.robolectric.shadows.ShadowCamcorderProfile.createProfile(10, 1, 2, 3, 1000000, 30, 1280, 720, 3, 64000, 44100, 1));
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(storage);
        VideoRecordActivity video = start(VideoRecordActivity.class, record);
        // The surface callback is called directly so the recorder opens its camera and starts the
        // preview.
        video.surfaceCreated(((android.view.SurfaceView) video.findViewById(R.id.surfaceview)).getHolder());
        return video;
    }

    /** Holds the record button down for that long, then lets go. */
    private static void hold(VideoRecordActivity video, long millis) throws InterruptedException {
        View start = video.findViewById(R.id.iv_start);
        // The down and up events carry times 0 and millis, matching the time idled between them.
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(millis);
        start.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Gives the first create request's body, URL-decoded, or null when no post was made.
     */
    private String postBody() throws Exception {
        for (BackendStandIn.Recorded request : requests("/v2/forum/post/create")) {
            return URLDecoder.decode(request.body, "UTF-8");
        }
        return null;
    }

    @Test
    public void aTopicWithTagCarAndPictureIsUploadedAndPosted() throws Exception {
        ForumQuestionActivity question = open();
        View send = question.findViewById(R.id.tv_complete);
        ((EditText) question.findViewById(R.id.et_title)).setText("刹车异响");
        // The send button is not clickable with only a title, and becomes clickable once a tag is
        // chosen as well.
        assertFalse(send.isClickable());
        pickTag(question, 1);
        assertEquals("变速箱", ((TextView) question.findViewById(R.id.tv_label)).getText().toString());
        assertTrue(send.isClickable());

        click(question.findViewById(R.id.rl_car));
        Intent carIntent = shadowOf(question).getNextStartedActivityForResult().intent;
        ForumSelectCarActivity cars = start(ForumSelectCarActivity.class, carIntent);
        ExpandableListView list = (ExpandableListView) cars.findViewById(R.id.el_car);
        // getChildView builds the row for child 1 of group 0, the Q5 line under Audi, with a null
        // convertView.
        View q5 = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        click(q5);
        assertTrue(cars.isFinishing());
        // The car screen finishes with its result, which is handed to the question screen so it
        // can show and keep the chosen brand and line.
        shadowOf(question).receiveResult(carIntent, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        assertEquals("奥迪·Q5", ((TextView) question.findViewById(R.id.tv_car)).getText().toString());
        click(question.findViewById(R.id.rb_not_skill));
        ((EditText) question.findViewById(R.id.et_content)).setText("踩刹车吱吱响");

        View mediaView = mediaDialog(question);
        click(mediaView.findViewById(R.id.tv_album));
        Intent album = shadowOf(question).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "brake.jpg");
        // A real 40 by 30 JPEG is written so the picked path points to a readable image.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getAbsolutePath());
        // The album returns the chosen paths as a string list under "selected_result".
        shadowOf(question).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", chosen));
        ViewGroup topics = (ViewGroup) question.findViewById(R.id.ll_topics);
        int before = topics.getChildCount();
        waitUntil(() -> topics.getChildCount() > before);
        // A thumbnail added to ll_topics marks the upload as done, and exactly one PUT under
        // /normal/ was made for the picture.
        assertEquals(1, server.requests().stream().filter(r -> r.method.equals("PUT") && r.path.contains("/normal/")).count());

        click(send);
        waitUntil(question::isFinishing);
        assertTrue(question.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(question).getResultCode());
        String body = postBody();
        // The checked fields follow the inputs: topic_id 5 for the tag at position 1, the Audi
        // brand and Q5 line ids with the line's name, and type_id 2 after the not-skill choice.
        assertTrue(body, body.contains("title=刹车异响") && body.contains("remark=踩刹车吱吱响") && body.contains("topic_id=5")
                && body.contains("type_id=2") && body.contains("brand_id=1") && body.contains("line_id=2") && body.contains("line_name=Q5"));
        // The picture goes into the media JSON as type 1 with the URL it was uploaded to.
        assertTrue(body, body.contains("\"type\":1") && body.contains("\"url\":\"http://carlife-forum.oss.example/normal/"));
        assertTrue(requests("/v2/forum/post/create").get(0).query.contains("token=tok-7"));
    }

    @Test
    public void aTopicWithoutTextOrMediaIsRefused() throws Exception {
        ForumQuestionActivity question = open();
        ((EditText) question.findViewById(R.id.et_title)).setText("标题");
        pickTag(question, 0);
        click(question.findViewById(R.id.tv_complete));
        // A title and tag alone are refused: without body text or media no post is created, and
        // the screen stays open.
        assertEquals("不能发布空内容", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertFalse(question.isFinishing());
        assertTrue(requests("/v2/forum/post/create").isEmpty());
    }

    @Test
    public void aVoiceNoteIsRecordedUploadedAndPostedWithItsLength() throws Exception {
        ForumQuestionActivity question = open();
        ((EditText) question.findViewById(R.id.et_title)).setText("异响");
        pickTag(question, 0);

        View mediaView = mediaDialog(question);
        click(mediaView.findViewById(R.id.tv_voice));
        View recorder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View start = recorder.findViewById(R.id.iv_start);
        // The audio permission is granted and storage mounted before the press, so the recording
        // can begin.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(2100);
        // The length is shown in whole seconds while the button is held, so 2100 ms reads as 2.
        assertEquals("时长：2″", ((TextView) recorder.findViewById(R.id.tv_msg)).getText().toString());
        start.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 0, 0, 0));
        // Releasing the button after a usable length offers the complete action.
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.iv_complete).getVisibility());
        // the stand-in recorder writes no file: put the recording where the app asked for it
        java.lang.reflect.Field recordPath = ForumQuestionActivity.class.getDeclaredField("mRecordPath");
        recordPath.setAccessible(true);
        File recording = new File((String) recordPath.get(question));
        // The recording path is private to the screen and is read by reflection, and it must name
        // a .3gp file.
        assertTrue(recording.getPath(), recording.getPath().endsWith(".3gp"));
        java.nio.file.Files.write(recording.toPath(), new byte[]{1, 2, 3});
        ViewGroup topics = (ViewGroup) question.findViewById(R.id.ll_topics);
        int before = topics.getChildCount();
        click(recorder.findViewById(R.id.iv_complete));
        waitUntil(() -> topics.getChildCount() > before);
        // Exactly one upload of a .3gp file goes to /normal/.
        assertEquals(1, server.requests().stream().filter(r -> r.method.equals("PUT") && r.path.contains("/normal/") && r.path.endsWith(".3gp")).count());

        click(question.findViewById(R.id.tv_complete));
        waitUntil(question::isFinishing);
        String body = postBody();
        // A voice note is posted as media type 2 with its length in seconds, 2, in attr1.
        assertTrue(body, body.contains("title=异响") && body.contains("\"type\":2") && body.contains("\"attr1\":\"2\"")
                && body.contains("\"url\":\"http://carlife-forum.oss.example/normal/"));
    }

    @Test
    public void aRecordedVideoAndItsThumbnailAreUploadedAndPosted() throws Exception {
        ForumQuestionActivity question = open();
        ((EditText) question.findViewById(R.id.et_title)).setText("视频");
        pickTag(question, 0);
        View mediaView = mediaDialog(question);
        click(mediaView.findViewById(R.id.tv_video));
        Intent record = shadowOf(question).getNextStartedActivityForResult().intent;
        // The video choice starts VideoRecordActivity for a result.
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());

        // the device: a back camera with a 720p profile, storage mounted
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_720P,
                org.robolectric.shadows.ShadowCamcorderProfile.createProfile(10, 1, 2, 3, 1000000, 30, 1280, 720, 3, 64000, 44100, 1));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        VideoRecordActivity video = start(VideoRecordActivity.class, record);
        android.view.SurfaceView surface = (android.view.SurfaceView) video.findViewById(R.id.surfaceview);
        video.surfaceCreated(surface.getHolder());
        View start = video.findViewById(R.id.iv_start);
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(5100);
        start.dispatchTouchEvent(MotionEvent.obtain(0, 5100, MotionEvent.ACTION_UP, 0, 0, 0));
        click(video.findViewById(R.id.iv_complete));
        // Completing closes the recorder with the recording's path in its result.
        assertTrue(video.isFinishing());
        Intent recorded = shadowOf(video).getResultIntent();
        // the stand-in recorder writes no file and has no frames: give the recording a file and a frame
        String path = recorded.getStringExtra("path");
        // The recording must be an .mp4 file, which the test then creates with a few bytes.
        assertTrue(path, path.endsWith(".mp4"));
        java.nio.file.Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // The frame is registered at 2,500,000 microseconds, the middle of the 5000 ms duration
        // given above, with the same 64 by 48 size.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, 2500000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ViewGroup topics = (ViewGroup) question.findViewById(R.id.ll_topics);
        int before = topics.getChildCount();
        shadowOf(question).receiveResult(record, shadowOf(video).getResultCode(), recorded);
        waitUntil(() -> topics.getChildCount() > before);
        // Two PUTs under /normal/: one for the video and one for its thumbnail.
        assertEquals(2, server.requests().stream().filter(r -> r.method.equals("PUT") && r.path.contains("/normal/")).count());

        click(question.findViewById(R.id.tv_complete));
        waitUntil(question::isFinishing);
        String body = postBody();
        // The video is posted as type 3, with the .mp4 URL in url and the thumbnail's .jpg URL in
        // attr1.
        assertTrue(body, body.contains("\"type\":3") && body.matches("(?s).*\"url\":\"http://carlife-forum\\.oss\\.example/normal/[^\"]*\\.mp4\".*")
                && body.matches("(?s).*\"attr1\":\"http://carlife-forum\\.oss\\.example/normal/[^\"]*\\.jpg\".*"));
    }

    @Test
    public void theCameraComesBackAfterTheAppReturnsAndEachCameraGetsItsOwnSettings() throws Exception {
        VideoRecordActivity video = recorder(true, android.os.Environment.MEDIA_MOUNTED);
        android.view.SurfaceHolder holder = ((android.view.SurfaceView) video.findViewById(R.id.surfaceview)).getHolder();
        // the app goes to the background and comes back
        video.surfaceDestroyed(holder);
        // After the surface is destroyed and created again, the camera held in myCamera must be
        // open and previewing.
        video.surfaceCreated(holder);
        android.hardware.Camera back = org.robolectric.util.ReflectionHelpers.getField(video, "myCamera");
        assertFalse(shadowOf(back).isReleased());
        assertTrue(shadowOf(back).isPreviewing());

        // Switching replaces myCamera with the front camera, which is then previewing with its
        // flash off.
        click(video.findViewById(R.id.iv_exchange_camera));
        android.hardware.Camera front = org.robolectric.util.ReflectionHelpers.getField(video, "myCamera");
        assertTrue(shadowOf(front).isPreviewing());
        assertEquals(android.hardware.Camera.Parameters.FLASH_MODE_OFF, front.getParameters().getFlashMode());
        // the front camera has no flash to light
        click(video.findViewById(R.id.iv_light));
        // Tapping the light on the front camera leaves its flash mode off.
        assertEquals(android.hardware.Camera.Parameters.FLASH_MODE_OFF, front.getParameters().getFlashMode());
    }

    @Test
    public void aRecordingThatCannotStartSaysSoAndOffersNothingToFinish() throws Exception {
        // the device has no 720p profile
        VideoRecordActivity video = recorder(false, android.os.Environment.MEDIA_MOUNTED);
        // Without a 720p profile, holding the button for 5100 ms gives a failure toast and shows
        // neither complete nor delete.
        hold(video, 5100);
        assertTrue(ShadowToast.showedToast("录制失败"));
        assertEquals(View.INVISIBLE, video.findViewById(R.id.iv_complete).getVisibility());
        assertEquals(View.INVISIBLE, video.findViewById(R.id.iv_delete).getVisibility());

        // the profile is there, the storage is not
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_720P,
                org.robolectric.shadows.ShadowCamcorderProfile.createProfile(10, 1, 2, 3, 1000000, 30, 1280, 720, 3, 64000, 44100, 1));
        // The profile is now present but storage is unmounted, which must fail the same way.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        // Earlier toasts are cleared so that the next check can only pass on a new failure toast.
        ShadowToast.reset();
        hold(video, 5100);
        assertTrue(ShadowToast.showedToast("录制失败"));
        assertEquals(View.INVISIBLE, video.findViewById(R.id.iv_complete).getVisibility());
        assertEquals(View.INVISIBLE, video.findViewById(R.id.iv_delete).getVisibility());
    }
}
