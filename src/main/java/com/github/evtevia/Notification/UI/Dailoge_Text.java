package com.github.evtevia.Notification.UI;

/**
 * A text popup: the push message's title and message.
 */
public class Dailoge_Text extends DailogeNotice {
}
