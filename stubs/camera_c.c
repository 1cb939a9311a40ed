/*
 * Stand-in for the terminal's native camera library camera_c (CameraClient's native methods).
 * The terminal's library decodes the camera's frame buffers; here there are no real frames, so
 * each frame paints the bitmap one solid colour worked out from its image handle.
 */
#include <jni.h>

#define MAX_SESSIONS 8
#define STANDIN_VERSION 100

/* one flag a preview session: its handle is its index */
static int open_sessions[MAX_SESSIONS];

static int known(int handle)
{
    return handle >= 0 && handle < MAX_SESSIONS && open_sessions[handle];
}

JNIEXPORT jint JNICALL Java_lorririo_sdk_client_CameraClient_nOpen(JNIEnv *env, jobject obj,
        jint camera_id, jint img_width, jint img_height, jint buf_len, jint buf_num)
{
    int i;
    /* a frame is YUV 4:2:0, one and a half bytes a pixel */
    if (img_width <= 0 || img_height <= 0 || buf_num <= 0
            || (long long) buf_len < (long long) img_width * img_height * 3 / 2)
        return -22;
    for (i = 0; i < MAX_SESSIONS; i++) {
        if (!open_sessions[i]) {
            open_sessions[i] = 1;
            return i;
        }
    }
    return -24;
}

JNIEXPORT void JNICALL Java_lorririo_sdk_client_CameraClient_nGetBitmap(JNIEnv *env, jobject obj,
        jint handle, jint img_handle, jobject bmp)
{
    jclass cls;
    jmethodID erase;
    unsigned int rgb;
    if (!known(handle) || bmp == NULL)
        return;
    rgb = ((unsigned int) img_handle * 2654435761u) >> 8;
    cls = (*env)->GetObjectClass(env, bmp);
    erase = (*env)->GetMethodID(env, cls, "eraseColor", "(I)V");
    if (erase != NULL)
        (*env)->CallVoidMethod(env, bmp, erase, (jint) (0xFF000000u | rgb));
}

JNIEXPORT jint JNICALL Java_lorririo_sdk_client_CameraClient_nClose(JNIEnv *env, jobject obj,
        jint handle)
{
    if (!known(handle))
        return -22;
    open_sessions[handle] = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_lorririo_sdk_client_CameraClient_nGetVer(JNIEnv *env, jclass cls)
{
    return STANDIN_VERSION;
}
