/*
 * Lists stored notifications from the Room database and lets the user clear them, doing the
 * database work in AsyncTasks. onCreateView starts LoadNotificationsTask. Its doInBackground reads
 * all notifications, and its onPostExecute fills the RecyclerView or shows the empty layout. The
 * clear button runs ClearNotificationsTask, which deletes every row in the background and then
 * starts a fresh load from onPostExecute, so the reload always follows the delete. Both tasks are
 * nested classes, not inner ones, and receive the context and binding explicitly.
 */
package com.pelrorex.live.football.tv.fragments

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrorex.live.football.tv.R
import com.pelrorex.live.football.tv.room.RoomDatabase
import com.pelrorex.live.football.tv.adapters.NotificationAdapter
import com.pelrorex.live.football.tv.databinding.NotificationsLayoutBinding
import com.pelrorex.live.football.tv.models.NotificationItem

class NotificationFragment : Fragment() {

    var binding : NotificationsLayoutBinding ?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.notifications_layout, container, false)
        binding = DataBindingUtil.bind(view)

        if(context != null)
        {

            LoadNotificationsTask(context!!,binding).execute()
        }

        binding?.clearAll?.setOnClickListener {
            var myBind = binding!!
            if(context != null)
            {


                ClearNotificationsTask(context!!,myBind).execute()
            }

        }
        return view
    }

    /**
     * Its Boolean result is always true and is used only for logging.
     */
    class ClearNotificationsTask(val context: Context,val binding: NotificationsLayoutBinding ?) : AsyncTask<Void, Void, Boolean>()
    {
        /**
         * Lazy, so the database instance is first fetched inside doInBackground, on the background
         * thread.
         */
        val database: RoomDatabase by lazy {
            RoomDatabase.getAppDBInstance(context)
        }
        override fun doInBackground(vararg p0: Void?): Boolean {

            val value = true
            database.notificationDao().clearAll()

            return value

        }

        // Reload the list once the notifications have been cleared
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // Runs on the main thread only after the delete has finished, so the reload sees the
            // cleared table.
            LoadNotificationsTask(context,binding).execute()
            Log.d("clear_all",""+result)

        }
    }

    class LoadNotificationsTask(val context: Context, val binding: NotificationsLayoutBinding?) :
        AsyncTask<Void, Void, List<NotificationItem>?>() {

        /**
         * lazy() takes the Function0 below as its initializer, so getAppDBInstance runs on the
         * first value read, which happens in doInBackground.
         */
        val databaseProvider  = lazy(ContextDatabaseProvider(context))

        private class ContextDatabaseProvider(private val context:Context): Function0<RoomDatabase> {

            override fun invoke(): RoomDatabase {

               return RoomDatabase.getAppDBInstance(context)

            }

        }


        /**
         * Overwritten by each doInBackground run, which also returns the same list.
         */
        var items : List<NotificationItem> = ArrayList()

        override fun doInBackground(vararg p0: Void?): List<NotificationItem>? {

            items= databaseProvider.value.notificationDao().getAllNotifications()

            return items
        }

        override fun onPostExecute(result: List<NotificationItem>?) {
            super.onPostExecute(result)

            var adapter : NotificationAdapter?= null

            // A null or empty result shows the empty layout. Right after clear all, for example,
            // an empty list builds an adapter with no rows, which replaces the old rows on screen.
            // A null result sets the adapter to null.
            if(result==null || result.isEmpty())
            {
                binding?.recyclerView?.layoutManager = LinearLayoutManager(context)

                adapter = result?.let { NotificationAdapter(context,it) }


                binding?.recyclerView?.adapter = adapter

                binding?.emptyLayout?.visibility = View.VISIBLE

            }else{

                binding?.emptyLayout?.visibility = View.GONE
                // Index 0 exists here because this branch runs only for a non-empty list.
                Log.d("resulted_acidd",""+result?.get(0)?.title)
                binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
                adapter = NotificationAdapter(context,result)

                binding?.recyclerView?.adapter = adapter
            }


        }


    }


}
