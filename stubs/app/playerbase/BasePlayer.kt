// Stand-in for ExoPlayer's BasePlayer: the commands the player currently accepts.
package app.playerbase

open class BasePlayer {
    /**
     * Starts empty, so a command reads unavailable until it is added here.
     */
    val availableCommands = HashSet<Int>()

    fun isCommandAvailable(command: Int): Boolean = command in availableCommands
}
