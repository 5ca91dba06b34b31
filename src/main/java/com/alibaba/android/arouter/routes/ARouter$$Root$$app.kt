/*
 * Registers routes with ARouter in two levels: the root maps the group name "main" to its group
 * class, and that group maps the path "/main/mainActivity" to MainActivity as an activity route.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.rensarix.hxxji.MainActivity

/**
 * The app's route groups, as ARouter's compiler would write them.
 */
class `ARouter$$Root$$app` : IRouteRoot {
  override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
    routes["main"] = `ARouter$$Group$$main`::class.java
  }
}

/**
 * The routes of group "main".
 */
class `ARouter$$Group$$main` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
    // The lookup key keeps the capital A, while the path stored in the meta is all lower case.
    atlas["/main/mainActivity"] = RouteMeta.build(RouteType.ACTIVITY, MainActivity::class.java, "/main/mainactivity", "main", null, -1, Int.MIN_VALUE)
  }
}
