/*
 * Copies one field from page text into the page info object, with id choosing which: 0 sets
 * pageCl, 1 sets pageLabel, 2 sets sts, and other ids throw NullPointerException. Each branch uses
 * only the first regex match, and without a match the field is left unchanged.
 */
package unnamed

import app.youtube.model.YoutubeNextPageInfo
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda

public class RegexParseLambda(public val id: Int, public val `$info`: Any?, public val `$pageInfo`: Any?) : Lambda<Unit>(0), Function0<Unit>  {
    override operator fun invoke() {
      if (id != 0) {
      if (id != 1) {
      if (id != 2) throw NullPointerException() else {
      (`$info` as String).let {
        p1 ->
        // "STS":18299,
        val pattern:Pattern = Pattern.compile("\"STS\":(\\d+),");
        val matcher:Matcher = pattern.matcher(p1);
        if (matcher.find()) {
          val pageInfo2set:YoutubeNextPageInfo = `$pageInfo` as YoutubeNextPageInfo;
          pageInfo2set.sts = matcher.group(1)!!;
        }
      }
    }
    } else {
    (`$info` as String).let {
      p1 ->
      val buildLabelPattern:Pattern =
          Pattern.compile("\"PAGE_BUILD_LABEL\":\"(.*?)\"");
      val buildLabelMat:Matcher = buildLabelPattern.matcher(p1);
      if(buildLabelMat.find()) {
          val pageInfo2set:YoutubeNextPageInfo = `$pageInfo` as YoutubeNextPageInfo;
          pageInfo2set.pageLabel = buildLabelMat.group(1)!!;
      }
    }
    }
    } else {
    (`$info` as String).let {
      p1 ->
      //  "PAGE_CL":456361752,
      val pageCLPattern:Pattern = Pattern.compile("\"PAGE_CL\":(\\d+),");
      val pageCLMatcher:Matcher = pageCLPattern.matcher(p1);
      if(pageCLMatcher.find()) {
          val pageInfo2set:YoutubeNextPageInfo = `$pageInfo` as YoutubeNextPageInfo;
          pageInfo2set.pageCl = pageCLMatcher.group(1)!!;
      }
    }
    }
    }
}
