/*
 * Public, non-final static vectors holding the translation, scale and rotation used to place the
 * sword in third-person and first-person views; because they are mutable, a change at runtime is
 * seen by every reader.
 */
package com.telrora.wheel.client;

import org.joml.Vector3f;

public class SwordRenderConfig {

    public static Vector3f thirdPersonTranslate = new Vector3f(-0.37f, 0.83f, -0.75f);

    public static Vector3f thirdPersonScale = new Vector3f(1, 0.91f, 1);

    public static Vector3f thirdPersonRotate = new Vector3f(90f, 0f, 0f);

    public static Vector3f firstPersonTranslate = new Vector3f(-.44f, 0.33f, -1f);

    public static Vector3f firstPersonScale = new Vector3f(1f, 1f, 1f);

    public static Vector3f firstPersonRotate = new Vector3f(100f, 70f, 4f);
}
