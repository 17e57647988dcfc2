/*
 * Stand-in for the app's native key library (System.loadLibrary("native-lib") in App). The real
 * library holds the real server's keys, which can't be had: this one returns the keys of the
 * stand-in server in stubs/server (its seed.json has the same two), Base64 as App.keysOnly reads
 * them. It makes no licence key and no subscription id (empty texts), so billing stays unpaid.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_org_bravilor_internetgratisandroid_App_getConfidentialityKey(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "Y3p/KEbzkkJJ9IDMvn9X4Q==");
}

JNIEXPORT jstring JNICALL
Java_org_bravilor_internetgratisandroid_App_getIntegrityKey(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "Ui5q6P3Wf8dTemPZWaeDjGj1JMFHtUWJx9m2q2cHUBw=");
}

JNIEXPORT jstring JNICALL
Java_org_bravilor_internetgratisandroid_App_getLicenceKey(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_org_bravilor_internetgratisandroid_App_getSubscriptionID(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}
