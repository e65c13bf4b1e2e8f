package app.base

import com.android.common.PushesRestService

suspend fun postPushClick(
    factory: PushesRestService.RestPushesManagerFactory,
    data: PushesRestService.PushClickPostData,
) = PushesRestService.await(factory.createPushesManager().logPushClick(data))
