package app.unity.lifecycle;

/**
 * The activity that receives the Unity host's lifecycle callbacks (UnityActivity by default).
 */
public interface ActivityCallback {
}
