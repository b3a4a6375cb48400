package app.camera

/** Routes a pending request to the processor's handler for its type. */
internal suspend fun RequestProcessor.routeRequest(v: BarcodeDismissed): Unit =
    when (v) {
        is RequestSubmit -> handleSubmit(v)
        is FlushRequest -> handleFlush(v)
        is RequestItem -> handleItem(v)
        is RequestCloseAll -> handleCloseAll(v)
    }
