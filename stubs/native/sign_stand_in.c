/*
 * Stand-in for the maker's native signing library libsign, which can't be had. It gives
 * SignUtils.nativeDataEncode(type, data) a real MAC of its own (no key of the maker's):
 *
 *   nativeDataEncode(type, data) = HMAC-SHA256(key, data), key = the ASCII bytes "stand-in-sign-key"
 *
 * computed through SignUtils.dataEncode(key, "HmacSHA256", data). The type is not mixed in (every
 * caller passes 0). SignUtils.sign then posts
 *
 *   signed_body = hex(HMAC-SHA256(key, json)) + "." + json
 *
 * and the stand-in backend (stubs/server) checks it with the same key and algorithm, splitting
 * signed_body at the first ".". Built by scripts/build-native.sh into target/native/libsign.so.
 */
#include <jni.h>

static const char KEY[] = "stand-in-sign-key";
static const char ALGORITHM[] = "HmacSHA256";

JNIEXPORT jbyteArray JNICALL
Java_com_welreno_youberup_base_api_utils_SignUtils_nativeDataEncode(JNIEnv *env, jobject self, jint type, jbyteArray data) {
    (void) type;
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID dataEncode = (*env)->GetMethodID(env, cls, "dataEncode", "([BLjava/lang/String;[B)[B");
    if (dataEncode == NULL) {
        return NULL;
    }
    jbyteArray key = (*env)->NewByteArray(env, (jsize) (sizeof KEY - 1));
    (*env)->SetByteArrayRegion(env, key, 0, (jsize) (sizeof KEY - 1), (const jbyte *) KEY);
    jstring algorithm = (*env)->NewStringUTF(env, ALGORITHM);
    return (jbyteArray) (*env)->CallObjectMethod(env, self, dataEncode, key, algorithm, data);
}
