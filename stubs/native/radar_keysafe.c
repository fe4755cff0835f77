/*
 * Stand-in for the native key store libradar_keysafe (see README, "Stand-ins"), built for this
 * machine by the build. The real library holds the app's keys (third-party app keys and secrets)
 * hidden; this one holds none of them. It answers each key with an opaque stand-in value made
 * from the key's name, the same on every run, so that callers get a non-empty key to work with.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL
Java_com_lanrotor_pickup_keysafe_RadarKey_valueForKey(JNIEnv *env, jclass cls, jstring key) {
    if (key == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    const char *name = (*env)->GetStringUTFChars(env, key, NULL);
    unsigned long long hash = 1469598103934665603ULL;
    for (const char *p = name; *p; p++) {
        hash = (hash ^ (unsigned char) *p) * 1099511628211ULL;
    }
    (*env)->ReleaseStringUTFChars(env, key, name);
    char value[40];
    snprintf(value, sizeof value, "standin%016llx", hash);
    return (*env)->NewStringUTF(env, value);
}
