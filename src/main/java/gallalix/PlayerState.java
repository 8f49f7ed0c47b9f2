/*
 * Player states; ProgressHandler keeps sending progress only in the playing state.
 */
package gallalix;

/**
 * Description: 视频播放状态实体类
 */
public enum PlayerState {
    idle,
    prepare,
    playing,
    pause
}
