/*
 * Shows the current user's comments in a vertical list with pull-to-refresh. onCreateView reads
 * the user id from the session preferences, creates the presenter and starts a load when a
 * connection is reported. Each refresh empties the list, attaches an adapter over the empty list
 * and loads again. The presenter calls back here for progress, results and errors. Each non-empty
 * result replaces the list and gets a fresh adapter.
 */
package org.bravilor.internetgratisandroid.ui.fragment.comments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.bravilor.internetgratisandroid.Adaptadores.AdaptadorMisComents;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.model.entComentarios;

public class FragmentComments extends Fragment implements CommentsView {

    String TAG = FragmentComments.class.getSimpleName();
    @BindView(R.id.reciclamiscomen)
    RecyclerView reciclador;
    private Activity act;
    private AdaptadorMisComents adaptador;
    private List<entComentarios> listac = new ArrayList<>();
    @BindView(R.id.swipe_layout_fcomen)
    SwipeRefreshLayout refreshLayout;
    private int iduser = 0;
    private CommentsPresenter mPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comentarios, container, false);
        act = getActivity();
        ButterKnife.bind(this, view);
        // act is used without a null check, so the fragment must be attached to an activity when
        // its view is created.
        SharedPreferences sp = act.getSharedPreferences(Constant.SESSION_PREF, Context.MODE_PRIVATE);
        mPresenter = new CommentsPresenter(this);
        LinearLayoutManager linm = new LinearLayoutManager(act);
        linm.setOrientation(LinearLayoutManager.VERTICAL);
        reciclador.setHasFixedSize(true);
        reciclador.setLayoutManager(linm);
        adaptador = new AdaptadorMisComents(listac, comentarios -> Log.i("data", comentarios.getTitulocoment()));
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        // A missing userid and a stored 0 both leave iduser at 0, and that value is still sent in
        // the request.
        if (sp.getInt("userid", 0) != 0) {
            iduser = sp.getInt("userid", 0);
        }

        refreshLayout.setOnRefreshListener(() -> {
            if (utils.isConnectingToInternet(act)) {
                // Clearing the list and reattaching the adapter empties the screen while the
                // request runs; without a connection, only the spinner is stopped.
                if (listac.size() > 0) {
                    listac.clear();
                }
                setAdapterToReciclador();
                mPresenter.getUserComents(String.valueOf(iduser));
            } else {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        if (utils.isConnectingToInternet(act)) {
            mPresenter.getUserComents(String.valueOf(iduser));
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
        return view;
    }

    @Override
    public void onResponseComents(List<entComentarios> listac) {
        // A null or empty result keeps the current list and adapter, so after a refresh that
        // returns nothing the list stays empty.
        if (listac != null && !listac.isEmpty()) {
            this.listac = listac;
            setAdapterToReciclador();
        }
    }

    @Override
    public void onError(String error) {
        // The toast is built from two string resources only, whatever error text is passed in.
        Toast.makeText(act, act.getString(R.string.conne_msg4) + " \n "+act.getString(R.string.conne_msg5), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowProgress() {
        // Any running spinner is stopped first. Posting defers setRefreshing until the view's
        // message queue runs it, after the current setup pass.
        onHideProgress();
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
    }

    @Override
    public void onHideProgress() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void setAdapterToReciclador() {
        // A new adapter is made on each call, bound to whatever list listac holds at that moment.
        // Its click listener shows the comment title as a long toast.
        adaptador = new AdaptadorMisComents(listac, comentarios -> Toast.makeText(act, comentarios.getTitulocoment(), Toast.LENGTH_LONG).show());
        adaptador.notifyDataSetChanged();
        reciclador.setAdapter(adaptador);

    }
}
