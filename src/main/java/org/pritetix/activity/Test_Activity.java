/*
 * Turns a typed article URL into an article launch: the host selects a Service from
 * ServiceRegistry, the file name in the path gives the numeric article id, and the fetched article
 * is opened through HomeActivity. The fetch subscription is kept in disposable and disposed in
 * onDestroy.
 */
package org.pritetix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.voanews.voaru.R;

import io.reactivex.rxjava3.disposables.Disposable;

import org.pritetix.model.ArticleModel;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ToastHelper;

public class Test_Activity extends AppCompatActivity{

  Disposable disposable;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_test_qa);

    bindSubmitButton();
  }

  private void onSubmitClicked(View v) {
    try {
      Uri uri = Uri.parse(((EditText) findViewById(R.id.edt_url)).getText().toString());
      String urlHost = uri.getHost();
      String uriPath = uri.getPath();
      // For a path such as /news/12345.html this keeps /news/12345 and then 12345; a path without
      // ".", a null path or a non-numeric id throws and is reported by the catch below.
      String id = uriPath.substring(0, uriPath.lastIndexOf("."));
      id = id.substring(id.lastIndexOf("/") + 1);
      int nid = Integer.parseInt(id);

      Service service = ServiceRegistry.getServiceByHost(urlHost);
      if (service != null) {
        disposable = ArticleModel.fetchArticle(new Article(nid, service.getId()))
          .compose(RxSchedulers.applySchedulers())
          .subscribe(article -> launchHome((Article) article), e -> logError((Throwable) e));
      } else {
        ToastHelper.showToast(this, "Unknown service!");
      }
    } catch (Exception e) {
      ToastHelper.showToast(this, "Parse URL error!");
    }
  }

  private static void logError(Throwable e) {
    timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(e));
  }

  private static void launchHome(Article article) {
    Intent i = HomeActivity.newArticleIntent(ResourceUtils.getContext(), article);
    // NEW_TASK allows the start through the context from ResourceUtils, which need not be an
    // activity; REORDER_TO_FRONT brings an existing HomeActivity forward.
    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
    ResourceUtils.getContext().startActivity(i);
  }

  private void bindSubmitButton() {
    findViewById(R.id.btn_submit).setOnClickListener((v) -> onSubmitClicked(v));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }
}
