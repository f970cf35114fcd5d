package app.channel

/** The service a [CallDispatcher] serves; [ChannelService] is its implementation. */
interface ServiceHolder
