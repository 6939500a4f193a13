// Shared script of the chart pages (sanhePan, siHuaPan, feiXingPan, baZiPan, xiPan, js_embeded).
// Ziwei charts come from iztro (window.iztro), calendar and eight characters from lunar-javascript
// (Solar, Lunar, LunarUtil); the build copies both bundles next to this file.
// Every function the app calls is a synchronous global (or on BaZi / PerpetualCalendar) and always
// answers: a malformed argument gives {"error": "..."}.
var Pan = (function (g) {
  var GAN = '甲乙丙丁戊己庚辛壬癸', ZHI = '子丑寅卯辰巳午未申酉戌亥', CN = '〇一二三四五六七八九';
  var MONTHS = ['正', '二', '三', '四', '五', '六', '七', '八', '九', '十', '冬', '腊'];
  var FANG = ['北', '东北', '东北', '东', '东南', '东南', '南', '西南', '西南', '西', '西北', '西北'];
  var GW = { '官禄': '事业', '仆役': '交友' };
  // star colours by iztro star type; 四化 colours by 禄权科忌
  var COLOR = { major: '#C8161D', soft: '#1B7F3B', lucun: '#B8860B', tianma: '#B8860B', tough: '#333333' };
  var HUA_COLOR = { '禄': '#2E8B57', '权': '#8B008B', '科': '#1E6FD9', '忌': '#E02020' };
  var HUA = '禄权科忌';
  // 四化 by stem (禄 权 科 忌); 戊 庚 壬 follow the 四化 settings
  var SIHUA = { 甲: '廉贞 破军 武曲 太阳', 乙: '天机 天梁 紫微 太阴', 丙: '天同 天机 文昌 廉贞', 丁: '太阴 天同 天机 巨门',
    戊: '贪狼 太阴 右弼 天机', 己: '武曲 贪狼 天梁 文曲', 庚: '太阳 武曲 太阴 天同', 辛: '巨门 太阳 文曲 文昌',
    壬: '天梁 紫微 左辅 武曲', 癸: '破军 巨门 太阴 贪狼' };
  var WU = ['贪狼 太阴 右弼 天机', '贪狼 太阴 太阳 天机'];
  var GENG = ['太阳 武曲 太阴 天同', '太阳 武曲 天同 太阴', '太阳 武曲 天府 天同', '太阳 武曲 天府 太阴', '太阳 武曲 天同 天相'];
  var REN = ['天梁 紫微 左辅 武曲', '天梁 紫微 天府 武曲', '天梁 紫微 左辅 武曲'];
  var cfg = {}, users = {}, seq = 0, current = null, trMap = null;

  function fail(m) { throw new Error(m); }
  function guard(f) {
    return function () {
      try { return f.apply(g, arguments); } catch (e) { return { error: String(e && e.message || e) }; }
    };
  }
  function parts(s, n) {
    var a = String(s == null ? '' : s).split(',');
    if (a.length < n) fail('expected ' + n + ' values: ' + s);
    return a.map(function (x) { return x.trim(); });
  }
  function int(s) { var n = /^-?\d+$/.test(String(s).trim()) ? parseInt(s, 10) : NaN; if (isNaN(n)) fail('not a number: ' + s); return n; }
  function cnNum(s) { // 初五, 十一, 廿三, 二十, 三十, 5
    s = String(s).trim().replace(/^初/, '').replace(/[日号]$/, '');
    if (/^\d+$/.test(s)) return parseInt(s, 10);
    var m = /^([二三]?)十(.?)$/.exec(s) || /^(廿)(.?)$/.exec(s);
    if (m) return (m[1] === '廿' ? 2 : m[1] ? CN.indexOf(m[1]) : 1) * 10 + (m[2] ? CN.indexOf(m[2]) : 0);
    return CN.indexOf(s) > 0 ? CN.indexOf(s) : NaN;
  }
  function month(s) { // 正月, 闰四月, 冬月, 十二月, 5 -> {m, leap}
    s = String(s).trim();
    var leap = /^[闰閏]/.test(s), t = s.replace(/^[闰閏]/, '').replace(/月$/, '');
    var m = t === '正' ? 1 : t === '冬' ? 11 : (t === '腊' || t === '臘') ? 12 : cnNum(t);
    if (!(m >= 1 && m <= 12)) fail('bad month: ' + s);
    return { m: m, leap: leap };
  }
  function day(s) { var d = cnNum(s); if (!(d >= 1 && d <= 31)) fail('bad day: ' + s); return d; }
  function hour(s) { // 午时, 晚子时, 早子时 -> iztro time index 0..12
    s = String(s).trim();
    if (/^晚子/.test(s)) return 12;
    var i = ZHI.indexOf(s.replace(/^早/, '').charAt(0));
    if (i < 0) fail('bad hour: ' + s);
    return i;
  }
  function clock(t) { return t === 0 ? 0 : t === 12 ? 23 : t * 2; }
  function gz(y) { return GAN.charAt(((y - 4) % 10 + 10) % 10) + ZHI.charAt(((y - 4) % 12 + 12) % 12); }

  // ---- settings, people ----
  function setSystemConfig(s) {
    String(s).replace(/'?(\w+)'?\s*:\s*'?(\d+)'?/g, function (m, k, v) { cfg[k] = +v; });
    SIHUA.戊 = WU[cfg.wugansihua] || WU[0];
    SIHUA.庚 = GENG[cfg.genggansihua] || GENG[0];
    SIHUA.壬 = REN[cfg.rengansihua] || REN[0];
    // iztro offers: the 四化 table, 晚子时 (dayDivide) and 全书/中州派 (algorithm); 甲辛癸 switches and
    // 天马 依月支 have no counterpart there and leave the standard chart.
    if (g.iztro) g.iztro.astro.config({ mutagens: { 戊: SIHUA.戊.split(' '), 庚: SIHUA.庚.split(' '), 壬: SIHUA.壬.split(' ') },
      dayDivide: cfg.hourcritical === 1 ? 'current' : 'forward', algorithm: cfg.miaowang === 1 ? 'zhongzhou' : 'default' });
    return 'ok';
  }
  // "T,name,男,1990[年],三月|3,初五|5,午时[,true]" -> token
  function saveUserBasicInfo(s, old) {
    var a = parts(s, 7);
    if (a[2] !== '男' && a[2] !== '女') fail('bad gender: ' + a[2]);
    var u = { T: a[0], name: a[1], gender: a[2], y: int(a[3].replace('年', '')), mo: month(a[4]), d: day(a[5]), t: hour(a[6]),
      lunar: a[7] === 'true', old: !!old };
    var sol = u.lunar ? Lunar.fromYmd(u.y, u.mo.leap ? -u.mo.m : u.mo.m, u.d).getSolar() : Solar.fromYmd(u.y, u.mo.m, u.d);
    u.solar = Solar.fromYmdHms(sol.getYear(), sol.getMonth(), sol.getDay(), clock(u.t), 0, 0);
    var tok = 'u' + (++seq);
    users[tok] = current = u;
    return tok;
  }
  function user(tok) { var u = users[String(tok).split(',')[0].trim()]; if (!u) fail('unknown token: ' + tok); return u; }
  // "{'name':'x','gender':'男','birthday':'1990-三月-初五-午时','isLunarDate':'true'}" -> current person
  function saveUserInfo(s) {
    var o = {};
    String(s).replace(/'(\w+)'\s*:\s*'([^']*)'/g, function (m, k, v) { o[k] = v; });
    var b = String(o.birthday || '').split('-');
    if (b.length < 4) fail('bad birthday: ' + o.birthday);
    users[saveUserBasicInfo([o.sysFont || 0, o.name, o.gender, b[0], b[1], b[2], b[3], String(o.isLunarDate) === 'true'].join(','))].info = o;
    return 'ok';
  }

  // ---- Ziwei chart ----
  function chart(u) {
    if (!u.c) {
      var s = u.solar, l = s.getLunar(), fix = cfg.runyue === 1; // 本月: leap month counts as its month; 月中: split at day 15
      u.c = g.iztro.astro.bySolar(s.getYear() + '-' + s.getMonth() + '-' + s.getDay(), u.t, u.gender, fix, 'zh-CN');
      if (!cfg.runyue && l.getMonth() < 0) { // 下月: the whole leap month counts as the next month (same day there)
        var m = LunarMonth.fromYm(l.getYear(), l.getMonth()).next(1), n = Lunar.fromYmd(m.getYear(), m.getMonth(), Math.min(l.getDay(), m.getDayCount())).getSolar();
        var c = g.iztro.astro.bySolar(n.getYear() + '-' + n.getMonth() + '-' + n.getDay(), u.t, u.gender, false, 'zh-CN');
        c.rawDates = u.c.rawDates; c.chineseDate = u.c.chineseDate; // the birth's own dates
        u.c = c;
      }
      u.soul = u.c.palaces.filter(function (p) { return p.name === '命宫'; })[0].index;
    }
    return u.c;
  }
  function gw(n) { return GW[n] || n; }
  function pal(u, i) { return (u.soul - i + 12) % 12; } // request index i (0 = 命宫, 1 = 兄弟, ...) -> iztro palace
  function br(p) { return (p + 2) % 12; } // iztro palace (0 = 寅) -> branch index (子 = 0)
  function huaOf(stem, name) { var k = SIHUA[stem].split(' ').indexOf(name); return k < 0 ? '' : HUA.charAt(k); }
  function mut(list, name) { var k = list ? list.indexOf(name) : -1; return k < 0 ? 'false' : HUA.charAt(k); }
  function allStars(P) { return P.majorStars.concat(P.minorStars, P.adjectiveStars); }
  // the palace holding a star, or -1
  function find(c, name) {
    for (var p = 0; p < 12; p++) if (allStars(c.palaces[p]).some(function (s) { return s.name === name; })) return p;
    return -1;
  }
  var LAYERS = ['XianTian', 'DaYun', 'LiuNian', 'LiuYue', 'LiuRi', 'LiuShi', 'LiuFen'];
  // the date a chart layer shows: DaYun(n) = the current year inside decade n, else its first year
  function layer(u, type, a) {
    var c = chart(u), L = type, now = Solar.fromDate(new Date()), y, mo = { m: 1, leap: false }, d = 1, t = u.t, min = 0;
    if (L === 1) {
      var dec = decade(u, int(a[0])), age = now.getLunar().getYear() - c.rawDates.lunarDate.lunarYear + 1;
      y = c.rawDates.lunarDate.lunarYear + (age >= dec.range[0] && age <= dec.range[1] ? age : dec.range[0]) - 1;
    } else if (L >= 2) {
      y = int(a[0]);
      if (L >= 3) mo = month(a[1]);
      if (L >= 4) d = day(a[2]);
      if (L >= 5) t = hour(a[3]);
      if (L >= 6) min = int(a[4]);
    }
    var key = [L, y, mo.m, mo.leap, d, t, min].join();
    if (u.key !== key) {
      var lm = mo.leap ? -mo.m : mo.m, s = L === 0 ? now : Lunar.fromYmd(y, lm, Math.min(d, LunarMonth.fromYm(y, lm).getDayCount())).getSolar();
      if (L === 1 || L === 2) s = Lunar.fromYmd(y, 6, 1).getSolar(); // mid-year for a whole-year chart
      u.h = c.horoscope(s.toYmd(), t);
      u.key = key; u.type = L; u.year = L === 0 ? now.getLunar().getYear() : y; u.min = min;
    }
    return u.h;
  }
  function decades(u) { return chart(u).palaces.slice().sort(function (a, b) { return a.decadal.range[0] - b.decadal.range[0]; }); }
  function decade(u, n) { return decades(u)[Math.min(Math.max(n, 1), 12) - 1].decadal; }
  function currentDecade(u, year) {
    var age = year - chart(u).rawDates.lunarDate.lunarYear + 1, ds = decades(u);
    for (var k = 0; k < 12; k++) if (age <= ds[k].decadal.range[1]) return k + 1;
    return 12;
  }
  function hz(o) { return o ? o.heavenlyStem + o.earthlyBranch : ''; }
  // 流分: the hour chart turned one palace per 10 minutes into the 时辰
  function minuteName(u, h, p) { return gw(h.hourly.palaceNames[(p + Math.floor(u.min / 10)) % 12]); }
  // 斗君 (this year's 正月): from the year branch back by the birth month, then on by the birth hour
  function douJun(u) {
    var c = chart(u);
    return (ZHI.indexOf(u.h.yearly.earthlyBranch) - (c.rawDates.lunarDate.lunarMonth - 1) + (u.t % 12) + 24) % 12;
  }
  function section(u, i) {
    var c = chart(u), h = u.h, p = pal(u, i), P = c.palaces[p], b = br(p), by = c.rawDates.lunarDate.lunarYear, dj = douJun(u);
    return { index: i + 1, tianGan: P.heavenlyStem, diZhi: P.earthlyBranch, gongWei: gw(P.name) + (P.isBodyPalace ? '身宫' : ''),
      xianTianAge: P.decadal.range.join('-'), fangWei: FANG[b], xiaoXianAge: P.ages.slice(0, 8).join(' '),
      daXianBeginYear: String(by + P.decadal.range[0] - 1), daXianEndYear: String(by + P.decadal.range[1] - 1),
      agePeriod_begin: String(P.decadal.range[0]), agePeriod_end: String(P.decadal.range[1]),
      changSheng: P.changsheng12, taiSuiShaLu: P.boshi12,
      liuNianSuiQian: h.yearly.yearlyDecStar.suiqian12[p], liuNianJiangQian: h.yearly.yearlyDecStar.jiangqian12[p],
      mingZhu: c.soul, shenZhu: c.body, mingJu: c.fiveElementsClass, month: MONTHS[(b - dj + 12) % 12] + '月',
      daYunGongWei: gw(h.decadal.palaceNames[p]), liuNianGongWei: gw(h.yearly.palaceNames[p]),
      xuSui: String(h.age.nominalAge), liuNian: String(u.year), liuNianGanZhi: hz(h.yearly),
      liuNianDouJun: ZHI.charAt(dj), xiaoXianIndex: (u.soul - h.age.index + 12) % 12,
      liuYueGongWei: gw(h.monthly.palaceNames[p]), liuYueGanZhi: hz(h.monthly), liuRiGongWei: gw(h.daily.palaceNames[p]),
      liuRiGanZhi: hz(h.daily), dateInfo: h.daily.palaceNames[p] === '命宫' ? h.solarDate : '', liuShiGongWei: gw(h.hourly.palaceNames[p]),
      liuShiGanZhi: hz(h.hourly), liuMinGongWei: minuteName(u, h, p) };
  }
  function stars(u, i) {
    var c = chart(u), h = u.h, P = c.palaces[pal(u, i)], ming = c.palaces[u.soul], L = u.type || 0;
    return allStars(P).map(function (s, k) {
      return { index: k, name: s.name, color: COLOR[s.type] || '#888888', bgcolor: '#FFFFFF', descriptor: s.brightness || 'false',
        siHua: s.mutagen || 'false', mingGongSiHua: huaOf(ming.heavenlyStem, s.name) || 'false',
        siHuaColor: HUA_COLOR[s.mutagen] || 'false', siHuaBgColor: 'false',
        daYunSiHua: L >= 1 ? mut(h.decadal.mutagen, s.name) : 'false', liuNianSiHua: L >= 2 ? mut(h.yearly.mutagen, s.name) : 'false',
        liuYueSiHua: L >= 3 ? mut(h.monthly.mutagen, s.name) : 'false', liuRiSiHua: L >= 4 ? mut(h.daily.mutagen, s.name) : 'false',
        liuShiSiHua: L >= 5 ? mut(h.hourly.mutagen, s.name) : 'false', mainStar: s.type === 'major' ? 'true' : 'false' };
    });
  }
  // "tok,1": the decade's stars (运曜); "tok,0": the shown layer's stars (流曜)
  function xingYao(u, kind) {
    var h = u.h, src = kind === 1 ? h.decadal : [h.decadal, h.decadal, h.yearly, h.monthly, h.daily, h.hourly, h.hourly][u.type || 0];
    var out = [];
    for (var i = 0; i < 12; i++) {
      out.push({ starArray: (src.stars[pal(u, i)] || []).map(function (s) { return { name: s.name, shortName: s.name.slice(1) }; }) });
    }
    return out;
  }
  // the four stars the palace's stem transforms, with the branch index of the palace each sits in;
  // for 中州 charts the palaces' star arrays are given (in branch order)
  function flyFrom(u, b, arrays) {
    var c = chart(u), stem = c.palaces[(b + 10) % 12].heavenlyStem;
    return SIHUA[stem].split(' ').map(function (name, k) {
      var at = -1;
      if (arrays && arrays.length === 12) {
        for (var j = 0; j < 12 && at < 0; j++) if ((arrays[j] || []).some(function (s) { return s && s.name === name; })) at = j;
      } else { at = find(c, name); at = at < 0 ? -1 : br(at); }
      return { color: HUA_COLOR[HUA.charAt(k)], gongWeiIndex: at, name: name, siHua: HUA.charAt(k) };
    }).filter(function (x) { return x.gongWeiIndex >= 0; });
  }
  function userInfo(u) {
    var c = chart(u), ld = c.rawDates.lunarDate, s = u.solar, hzh = ZHI.charAt(u.t % 12), ds = dayuns(u).slice(1);
    var yin = GAN.indexOf(c.rawDates.chineseDate.yearly[0]) % 2;
    return { gender: u.gender, genderDescriptor: yin ? '阴' : '阳', bazi: pillars(u).join('-'), zodiac: c.zodiac, mingJu: c.fiveElementsClass,
      birthday: [s.getYear(), s.getMonth(), s.getDay(), hzh].join('-'),
      lunarBirthday: [ld.lunarYear, (ld.isLeap ? '闰' : '') + ld.lunarMonth, ld.lunarDay, hzh].join('-'),
      mingZhu: c.soul, shenZhu: c.body, siHuaLunarYearGanZhi: c.rawDates.chineseDate.yearly.join(''),
      lunarMonth: (ld.isLeap ? '闰' : '') + MONTHS[ld.lunarMonth - 1] + '月', lunarDay: LunarUtil.DAY[ld.lunarDay],
      daYunYears: ds.map(function (x) { return String(x.getStartYear()); }), daYunTianGans: ds.map(function (x) { return x.getGanZhi().charAt(0); }),
      daYunDiZhis: ds.map(function (x) { return x.getGanZhi().charAt(1); }) };
  }
  function agePeriods(u, year) {
    var n = currentDecade(u, year);
    return { currentDaYun: n, currentDaYunIndex: n - 1, daYunAgePeriod: decades(u).map(function (P) {
      return { agePeriod_begin: String(P.decadal.range[0]), agePeriod_end: String(P.decadal.range[1]),
        tianGan: P.decadal.heavenlyStem, diZhi: P.decadal.earthlyBranch };
    }) };
  }
  // the years of decade n: 流年 falls on the palace of the year's branch (setAgeIndex = branch index + 1)
  function ageIndex(u, n) {
    var by = chart(u).rawDates.lunarDate.lunarYear, r = decade(u, n).range, out = [];
    for (var a = r[0]; a <= r[1]; a++) out.push({ setAgeIndex: ZHI.indexOf(gz(by + a - 1).charAt(1)) + 1, setLiuNian: by + a - 1, setXuSui: a });
    return out;
  }
  // 来因宫: the palace (寅..亥) whose stem is the birth year's stem; 太岁: the palace of the shown year's branch
  function siHuaSection(u, i) {
    var c = chart(u), o = section(u, i), p = pal(u, i), P = c.palaces[p], opp = c.palaces[(p + 6) % 12];
    var laiYin = P.heavenlyStem === c.rawDates.chineseDate.yearly[0] && p < 10, taiSui = P.earthlyBranch === u.h.yearly.earthlyBranch;
    o.siHuaGongWei = o.gongWei; o.siHuaYunGong = o.daYunGongWei;
    o.laiYin = laiYin ? '来因' : 'false'; o.laiYincolor = laiYin ? '#E02020' : 'false'; o.laiYinBgColor = laiYin ? '#FDECEC' : 'false';
    o.taisui = taiSui ? '太岁' : 'false'; o.taisuiColor = taiSui ? '#1E6FD9' : 'false'; o.taiSuiBgColor = taiSui ? '#EAF1FC' : 'false';
    o.currentDaYunIndex = currentDecade(u, u.year) - 1;
    var self = [], dui = [];
    allStars(P).forEach(function (s) {
      var a = huaOf(P.heavenlyStem, s.name), b = huaOf(opp.heavenlyStem, s.name);
      if (a) self.push(a);
      if (b) dui.push(b);
    });
    o.isSiHuaPanOfSelf = self; o.isSiHuaPanOfDui = dui;
    return o;
  }
  // stars of the 四化 chart: 自化 (own stem) and 对宫化入 (opposite palace's stem)
  function siHuaStars(u, i) {
    var c = chart(u), p = pal(u, i), P = c.palaces[p], opp = c.palaces[(p + 6) % 12], dui = '';
    var list = P.majorStars.concat(P.minorStars).map(function (s, k) {
      var a = huaOf(P.heavenlyStem, s.name), b = huaOf(opp.heavenlyStem, s.name);
      dui += b;
      return { index: k, name: s.name, color: COLOR[s.type] || '#888888', bgcolor: '#FFFFFF', siHuaColor: HUA_COLOR[s.mutagen] || '#333333',
        descriptor: s.brightness || 'false', siHua: s.mutagen || 'false', siHuaPanOfSelf: a || 'false', ifSiHuaPanOfSelf: a ? 'true' : 'false',
        siHuaPanOfDui: b || 'false', ifSiHuaOfDui: b ? 'true' : 'false' };
    });
    return { siHuaOfDui: dui, starArry: list };
  }
  // energy of a chart layer (0..100), rule: 50 + in the layer's 命宫 each main star by brightness
  // (庙 12, 旺 9, 得 6, 利 3, 平 0, 不 -3, 陷 -6), each 吉星 +4, each 煞星 -4, and the layer's 四化 there
  // (禄 +8, 权 +6, 科 +4, 忌 -8); clamped to 5..99
  var BRIGHT = { '庙': 12, '旺': 9, '得': 6, '利': 3, '平': 0, '不': -3, '陷': -6 }, HUA_W = [8, 6, 4, -8];
  function energy(c, p, mutagens) {
    var P = c.palaces[p], e = 50;
    P.majorStars.forEach(function (s) { e += BRIGHT[s.brightness] || 0; });
    P.minorStars.forEach(function (s) { e += s.type === 'tough' ? -4 : 4; });
    allStars(P).forEach(function (s) { var k = mutagens.indexOf(s.name); if (k >= 0) e += HUA_W[k]; });
    return Math.max(5, Math.min(99, e));
  }
  function soulOf(names) { return names.indexOf('命宫'); }
  // the seven layer rows of a person at time d (y, M, d, H, m): [type, palace of the layer's 命宫, the layer's 四化]
  function layerRows(u, d) {
    var c = chart(u), h = c.horoscope(Solar.fromYmdHms(d[0], d[1], d[2], d[3], d[4], 0).toYmd(), Math.floor((d[3] + 1) / 2));
    var natal = SIHUA[c.rawDates.chineseDate.yearly[0]].split(' '), steps = Math.floor((((d[3] + 1) % 2) * 60 + d[4]) / 10);
    return [['先天盘', u.soul, natal], ['大运盘', soulOf(h.decadal.palaceNames), h.decadal.mutagen],
      ['流年盘', soulOf(h.yearly.palaceNames), h.yearly.mutagen], ['流月盘', soulOf(h.monthly.palaceNames), h.monthly.mutagen],
      ['流日盘', soulOf(h.daily.palaceNames), h.daily.mutagen], ['流时盘', soulOf(h.hourly.palaceNames), h.hourly.mutagen],
      ['流分盘', (soulOf(h.hourly.palaceNames) + 12 - steps) % 12, h.hourly.mutagen]];
  }
  function row(c, r) {
    var e = energy(c, r[1], r[2]);
    return { mingPanType: r[0], subType: hz(c.palaces[r[1]]), energyValue: e, energyText: e >= 70 ? '运势旺盛' : e >= 50 ? '运势平稳' : '宜守不宜进',
      energyLevel: e >= 70 ? '高' : e >= 50 ? '中' : '低', list: [] };
  }
  // 地盘 / 人盘 are the charts of a second birthday: the same (effective) day at the hour t that puts 命宫 on the
  // body palace / on 福德 (iztro's own earth and human charts have these palaces, main stars and decades)
  function twin(u, t) {
    if (u['twin' + t]) return u['twin' + t];
    var l = (u.t === 12 && cfg.hourcritical !== 1 ? u.solar.next(1) : u.solar).getLunar(), keep = current;
    var b = [l.getYear(), (l.getMonth() < 0 ? '闰' : '') + Math.abs(l.getMonth()), l.getDay(), ZHI.charAt(t)];
    var v = users[saveUserBasicInfo([u.T, 'XXX', u.gender, b[0], b[1], b[2], b[3] + '时', 'true'].join(), u.old)];
    current = keep; v.birth = b.join('-');
    return (u['twin' + t] = v);
  }
  // 当前男盘 / 当前女盘 open the chart of a birth at time d (that day and 时辰, as the home list sends it):
  // [type, its 命宫, its 四化, its chart]
  function nowRow(u, d, type) {
    var keep = current, v = users[saveUserBasicInfo([u.T, 'XXX', type.charAt(2), d[0], d[1], d[2], ZHI.charAt(Math.floor((d[3] + 1) / 2) % 12) + '时'].join())];
    var c = chart(v);
    current = keep;
    return [type, v.soul, SIHUA[c.rawDates.chineseDate.yearly[0]].split(' '), c];
  }
  // "tok,yyyy-MM-dd-HH-mm" -> the home list: one row per chart type (0..11)
  function getEnergy(s) {
    var a = parts(s, 2), u = user(a[0]), c = chart(u), d = a[1].split('-').map(int);
    if (d.length < 5) fail('bad time: ' + a[1]);
    var names = c.palaces.map(function (P) { return P.name; }), body = c.palaces.filter(function (P) { return P.isBodyPalace; })[0].index;
    var natal = SIHUA[c.rawDates.chineseDate.yearly[0]].split(' ');
    var rows = layerRows(u, d).concat([['中州地盘', body, natal], ['中州人盘', names.indexOf('福德'), natal],
      nowRow(u, d, '当前男盘'), nowRow(u, d, '当前女盘'), ['随机起盘', u.soul, natal]]);
    return rows.map(function (r) {
      var o = row(r[3] || c, r);
      if (r[0].charAt(2) === '地' || r[0].charAt(2) === '人') {
        // the natal stars with 命宫 on the body palace / on 福德 (both in branch order 子..亥)
        var names = [], arr = [];
        for (var b = 0; b < 12; b++) {
          var p = (b + 10) % 12;
          names.push(gw(c.palaces[(u.soul + (p - r[1]) + 12) % 12].name));
          arr.push(allStars(c.palaces[p]).map(function (s) {
            return { name: s.name, color: COLOR[s.type] || '#888888', bgcolor: '#FFFFFF', descriptor: s.brightness || 'false', siHua: s.mutagen || 'false', mainStar: String(s.type === 'major') };
          }));
        }
        var k = r[0].charAt(2) === '地' ? 'diPan' : 'renPan', v = twin(u, k === 'diPan' ? (12 - u.t % 12) % 12 : (u.t + 10) % 12);
        o[k + 'LunarBirthday'] = v.birth; o[k + 'Birthday'] = userInfo(v).birthday;
        o[k + 'StarArray'] = arr; o[k + 'GongWei'] = names; // the app reads them with optString, i.e. as JSON text
        o.list = layerRows(v, d).map(function (r) { return row(chart(v), r); }); // the 地盘/人盘 screens list its seven layers
      }
      return o;
    });
  }
  function riZhuAndMingGong() {
    if (!current) fail('no person saved');
    var c = chart(current), P = c.palaces[current.soul];
    var main = P.majorStars.map(function (s) { return s.name; }).join('') || '命无正曜';
    return { nianZhu: c.rawDates.chineseDate.yearly.join(''), mingGong: main + '_' + P.heavenlyStem + P.earthlyBranch + '_' + gw(P.name) + P.earthlyBranch + '_' + c.fiveElementsClass };
  }

  // ---- traditional characters (PPS_Text 1): map taken from iztro's own zh-CN / zh-TW texts, where the page has iztro, and
  // the characters the BaZi tab's values need; 闰 stays (the app looks for it) ----
  function tr(u, v) { return u ? trText(u.T, v) : v; }
  function trText(T, v) {
    if (String(T) !== '1') return v;
    if (!trMap) {
      trMap = { '宫': '宮', '业': '業', '迁': '遷', '岁': '歲', '运': '運', '腊': '臘', '盘': '盤', '时': '時', '当': '當', '随': '隨' };
      '财財伤傷长長带帶涧澗灯燈后後个個强強红紅猪豬贵貴华華盖蓋杀殺养養驿驛雳靂狮獅蓝藍炉爐临臨头頭蝎蠍黄黃龙龍马馬绝絕杨楊东東绿綠双雙鱼魚处處剑劍锋鋒鸡雞钗釵钏釧蜡蠟'
        .replace(/(.)(.)/g, function (m, a, b) { trMap[a] = b; });
      if (g.iztro) {
        var cn = JSON.stringify(g.iztro.astro.bySolar('2000-8-16', 2, '女', true, 'zh-CN').palaces);
        var tw = JSON.stringify(g.iztro.astro.bySolar('2000-8-16', 2, '女', true, 'zh-TW').palaces);
        if (cn.length === tw.length) for (var k = 0; k < cn.length; k++) if (cn[k] !== tw[k]) trMap[cn[k]] = tw[k];
      }
    }
    return JSON.parse(JSON.stringify(v).replace(/[\u4e00-\u9fff]/g, function (ch) { return trMap[ch] || ch; }));
  }

  // ---- eight characters ----
  function pillars(u) { // [年, 月, 日, 时]; a calibration from the server replaces them
    if (u.cal) return u.cal;
    var ec = u.solar.getLunar().getEightChar();
    ec.setSect(cfg.hourcritical === 1 ? 2 : 1);
    return [ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime()];
  }
  function ss(dg, gan) { return LunarUtil.SHI_SHEN[dg + gan]; }
  function hide(zhi) { return LunarUtil.ZHI_HIDE_GAN[zhi] || []; }
  function diShi(dg, zhi) {
    var o = LunarUtil.CHANG_SHENG_OFFSET[dg], zi = ZHI.indexOf(zhi);
    return LunarUtil.CHANG_SHENG[((o + (GAN.indexOf(dg) % 2 ? -zi : zi)) % 12 + 12) % 12];
  }
  var WX = '木火土金水', WX_GAN = '木木火火土土金金水水', WX_ZHI = '水土木木土火火土金金土水';
  function wx(ch) { var i = GAN.indexOf(ch); return i >= 0 ? WX_GAN.charAt(i) : WX_ZHI.charAt(ZHI.indexOf(ch)); }
  // shen sha: 天乙贵人 and 文昌 by the day stem; 桃花, 驿马, 华盖 by the year or day branch's 三合 group
  var GUI = { 甲: '丑未', 戊: '丑未', 庚: '丑未', 乙: '子申', 己: '子申', 丙: '亥酉', 丁: '亥酉', 壬: '卯巳', 癸: '卯巳', 辛: '寅午' };
  var WENCHANG = { 甲: '巳', 乙: '午', 丙: '申', 丁: '酉', 戊: '申', 己: '酉', 庚: '亥', 辛: '子', 壬: '寅', 癸: '卯' };
  var SANHE = { 申: 0, 子: 0, 辰: 0, 寅: 1, 午: 1, 戌: 1, 巳: 2, 酉: 2, 丑: 2, 亥: 3, 卯: 3, 未: 3 };
  var TAOHUA = '酉卯午子', YIMA = '寅申亥巳', HUAGAI = '辰戌丑未';
  function shenSha(p) {
    var dg = p[2].charAt(0), keys = [p[0].charAt(1), p[2].charAt(1)], out = [];
    for (var k = 0; k < 4; k++) {
      var z = p[k].charAt(1), l = [];
      if (GUI[dg].indexOf(z) >= 0) l.push('天乙贵人');
      if (WENCHANG[dg] === z) l.push('文昌贵人');
      keys.forEach(function (x) {
        var gI = SANHE[x];
        if (TAOHUA.charAt(gI) === z && l.indexOf('桃花') < 0) l.push('桃花');
        if (YIMA.charAt(gI) === z && l.indexOf('驿马') < 0) l.push('驿马');
        if (HUAGAI.charAt(gI) === z && l.indexOf('华盖') < 0) l.push('华盖');
      });
      out.push(l);
    }
    return { data: { nianzhu: out[0], yuezhu: out[1], rizhu: out[2], shizhu: out[3] } };
  }
  // 喜用神, rule: count the five elements of the eight characters; the day master is strong when it and
  // the element producing it count 4 or more; strong -> the elements it produces and controls, weak ->
  // the element producing it and its own
  function xiYong(p) {
    var n = [0, 0, 0, 0, 0];
    p.join('').split('').forEach(function (ch) { n[WX.indexOf(wx(ch))]++; });
    var me = WX.indexOf(wx(p[2].charAt(0))), strong = n[me] + n[(me + 4) % 5] >= 4;
    var xi = strong ? [(me + 1) % 5, (me + 2) % 5] : [(me + 4) % 5, me];
    return { xi: xi, text: '日主' + p[2].charAt(0) + WX.charAt(me) + '，五行' + WX.split('').map(function (w, k) { return w + n[k]; }).join('') +
      '，' + (strong ? '身强' : '身弱') + '，喜用' + WX.charAt(xi[0]) + WX.charAt(xi[1]) };
  }
  var JILI = { 方位: ['东方', '南方', '中央', '西方', '北方'], 颜色: ['青色 绿色', '红色 紫色', '黄色 棕色', '白色 金色', '黑色 蓝色'], 数字: ['3 8', '2 7', '5 0', '4 9', '1 6'] };
  function basicInfo(u) {
    var p = pillars(u), dg = p[2].charAt(0), ec = u.solar.getLunar().getEightChar(), x = xiYong(p), l = u.solar.getLunar();
    var col = function (f) { return p.map(f); };
    return { data: { tianGans: col(function (z) { return z.charAt(0); }), diZhis: col(function (z) { return z.charAt(1); }),
      zhuXings: col(function (z, k) { return k === 2 ? '日主' : ss(dg, z.charAt(0)); }), xingYuns: col(function (z) { return diShi(dg, z.charAt(1)); }),
      kongWangs: col(function (z) { return LunarUtil.getXunKong(z); }), naYin: col(function (z) { return LunarUtil.NAYIN[z]; }),
      cangGans: col(function (z) { return hide(z.charAt(1)); }), fuxings: col(function (z) { return hide(z.charAt(1)).map(function (h) { return ss(dg, h); }); }),
      qiDaYunDesc: qiYun(u), xiYongShen: WX.charAt(x.xi[0]) + WX.charAt(x.xi[1]), xiYongShenDesc: x.text,
      xingZuo: u.solar.getXingZuo() + '座', jiLiLocation: JILI.方位[x.xi[0]], jiLiColours: JILI.颜色[x.xi[0]], jiLiShus: JILI.数字[x.xi[0]],
      // 格局 rule: the 十神 of the month branch's main hidden stem
      baZiXingGe: ss(dg, hide(p[1].charAt(1))[0]) + '格', shuXiang: l.getYearShengXiaoByLiChun(), taiYuan: ec.getTaiYuan(),
      shenShas: shenSha(p), solarBirthday: u.solar.toYmdHms().slice(0, 16), lunarBirthday: l.toString() + ' ' + l.getTimeZhi() + '时',
      mingGong: ec.getMingGong() } };
  }
  function dayuns(u) { return u.ds || (u.ds = yun(u).getDaYun(11)); }
  function yun(u) { return u.solar.getLunar().getEightChar().getYun(u.gender === '男' ? 1 : 0); }
  function qiYun(u) { var y = yun(u); return '出生后' + y.getStartYear() + '年' + y.getStartMonth() + '个月' + y.getStartDay() + '天起运'; }
  // 岁运并临 when the year's pillar equals the running luck pillar
  function yearRow(u, y, luck, brief) {
    var p = pillars(u), dg = p[2].charAt(0), n = gz(y), age = y - u.solar.getLunar().getYear() + 1;
    var o = { nianTianGanDiZhi: n, tianGanDiZhi: luck || n, year: String(y), age: String(age), swsjStatus: luck === n ? '岁运并临' : '' };
    if (brief) return o;
    var lc = Lunar.fromYmd(y, 1, 1).getJieQiTable()['立春'];
    return Object.assign(o, { kongWang: LunarUtil.getXunKong(n), zhuxing: ss(dg, n.charAt(0)), tianGan: n.charAt(0), diZhi: n.charAt(1), xingyun: diShi(dg, n.charAt(1)),
      date: lc.toYmd(), jieqi: '立春', fuxing: { daYunCangGan: hide(n.charAt(1)).map(function (h) { return ss(dg, h); }) } });
  }
  function luckAt(u, y) { // the luck (or, before it, the small luck) pillar of a year
    var ds = dayuns(u);
    for (var k = ds.length - 1; k >= 0; k--) {
      if (y >= ds[k].getStartYear()) {
        if (k > 0) return ds[k].getGanZhi();
        var xy = ds[0].getXiaoYun().filter(function (x) { return x.getYear() === y; })[0];
        return xy ? xy.getGanZhi() : '';
      }
    }
    return '';
  }
  function daYunInfo(u) {
    var p = pillars(u), dg = p[2].charAt(0), ds = dayuns(u), d = ds.slice(1), now = new Date().getFullYear();
    var f = function (fn) { return d.map(fn); };
    // xiaoYunYearNum: the years of the first listed luck (the 细盘 lists that many years for it, 10 for the others)
    return { data: { qiDaYunDesc: qiYun(u), xiaoYunYearNum: String(d[0].getEndYear() - d[0].getStartYear() + 1),
      daYunAges: f(function (x) { return String(x.getStartAge()); }), daYunYears: f(function (x) { return String(x.getStartYear()); }),
      daYunTianGans: f(function (x) { return x.getGanZhi().charAt(0); }), daYunDiZhis: f(function (x) { return x.getGanZhi().charAt(1); }),
      daYunZhuXings: f(function (x) { return ss(dg, x.getGanZhi().charAt(0)); }),
      daYunFuXings: f(function (x) { return { daYunCangGan: hide(x.getGanZhi().charAt(1)).map(function (h) { return ss(dg, h); }) }; }),
      daYunXingYuns: f(function (x) { return diShi(dg, x.getGanZhi().charAt(1)); }), daYunKongWangs: f(function (x) { return x.getXunKong(); }),
      isCurrentDayuns: f(function (x) { return String(now >= x.getStartYear() && now <= x.getEndYear()); }),
      // the 小运 of every listed luck, ten a luck: the app shows them ten years a row, one row under each luck
      xiaoYuns: d.reduce(function (a, x) { return a.concat(x.getXiaoYun()); }, []).map(function (x) { return { data: yearRow(u, x.getYear(), x.getGanZhi(), true) }; }) } };
  }
  function liuNian(u, start, count) {
    var out = [], by = u.solar.getLunar().getYear();
    var brief = start == null;
    if (brief) { start = by; count = dayuns(u).slice(-1)[0].getEndYear() - by + 1; }
    if (!(count >= 1 && count <= 200)) fail('bad count: ' + count);
    for (var y = start; y < start + count; y++) out.push({ data: yearRow(u, y, luckAt(u, y), brief) });
    return out;
  }
  var JIE = ['立春', '惊蛰', '清明', '立夏', '芒种', '小暑', '立秋', '白露', '寒露', '立冬', '大雪', 'XIAO_HAN'];
  function liuYue(u, year) {
    var p = pillars(u), dg = p[2].charAt(0), t = Lunar.fromYmd(year, 1, 1).getJieQiTable(), age = year - u.solar.getLunar().getYear() + 1;
    return JIE.map(function (j) {
      var s = t[j], m = s.next(1).getLunar().getMonthInGanZhiExact(); // the day after the 节 is inside its month
      return { year: String(year), age: String(age), kongWang: LunarUtil.getXunKong(m), zhuxing: ss(dg, m.charAt(0)), tianGan: m.charAt(0),
        diZhi: m.charAt(1), xingyun: diShi(dg, m.charAt(1)), date: s.toYmd(), jieqi: j === 'XIAO_HAN' ? '小寒' : j,
        fuxing: hide(m.charAt(1)).map(function (h) { return ss(dg, h); }) };
    });
  }
  function calibrate(u, nian, ri, yue, shi) {
    var p = [nian, yue, ri, shi].map(function (z) { z = String(z).trim(); if (!LunarUtil.NAYIN[z]) fail('bad pillar: ' + z); return z; });
    u.cal = p;
    return { data: 'ok' };
  }
  // "T,yyyy,MM,dd,H" (H a branch) -> the day's lunar date and pillars
  function dateSiZhu(s) {
    var a = parts(s, 5), zi = ZHI.indexOf(a[4].charAt(0));
    if (zi < 0) fail('bad hour: ' + a[4]);
    var l = Solar.fromYmdHms(int(a[1]), int(a[2]), int(a[3]), zi * 2, 0, 0).getLunar();
    return { lunarMonth: l.getMonthInChinese() + '月', lunarDay: l.getDayInChinese(), nianZhu: l.getYearInGanZhiByLiChun(),
      yueZhu: l.getMonthInGanZhiExact(), riZhu: l.getDayInGanZhiExact(), shiZhu: l.getTimeInGanZhi(), shuXiang: l.getYearShengXiaoByLiChun() };
  }
  function lunarOf(y, m, d) {
    var l = Solar.fromYmd(int(y), int(m), int(d)).getLunar();
    return { year: l.getYear(), month: Math.abs(l.getMonth()), day: l.getDay(), isRunYue: l.getMonth() < 0 };
  }

  // ---- the globals the app calls ----
  function q(v) { return v && v.error ? v : JSON.stringify(v); } // a string holding JSON ("quoted" replies)
  var api = {
    setSystemConfig: setSystemConfig, saveUserBasicInfo: saveUserBasicInfo, saveUserInfo: saveUserInfo,
    saveSession: function () { return 'ok'; },
    getUserInfo: function (s) { var u = user(s); return tr(u, userInfo(u)); },
    getRiZhuAndMingGongInfo: function () { return JSON.stringify(tr(current, riZhuAndMingGong())); },
    getEnergy: function (s) { var u = user(s); return JSON.stringify(tr(u, getEnergy(s))); },
    // SanHe: quoted {"currentDaYun": n}; SiHua / FeiXing: the decade list (the page sets Pan.quotedPeriod)
    getDaYunagePeriod: function (s) {
      var a = parts(s, 2), u = user(a[0]), o = agePeriods(u, int(a[1]));
      return Pan.quotedPeriod ? JSON.stringify({ currentDaYun: o.currentDaYun }) : tr(u, o);
    },
    getAgeIndex: function (s) { // "tok,daYun" (SiHua) or "tok,lunarYear" (FeiXing)
      var a = parts(s, 2), u = user(a[0]), n = int(a[1]);
      return ageIndex(u, n > 12 ? currentDecade(u, n) : n);
    },
    getAgeIndex2: function (s) { var a = parts(s, 3), u = user(a[0]); return ageIndex(u, int(a[1])); },
    getGongWeiSiHuaDeatil: function (s, arrays) {
      var a = parts(s, 2), u = user(a[0]), b = int(a[1]);
      if (b < 0 || b > 11) fail('bad palace: ' + b);
      return tr(u, flyFrom(u, b, a[2] === 'true' ? arrays : null));
    },
    getSiHuaPanSectionStars: function (s) { var a = parts(s, 2), u = user(a[0]); return tr(u, siHuaStars(u, idx(a[1]))); },
    getFeiXingMingPanSection2: function (s) {
      var a = parts(s, 3), u = user(a[0]);
      layer(u, 1, [a[1]]);
      return q(tr(u, siHuaSection(u, idx(a[2]))));
    },
    getFeiXingPanSectionStars: function (s) { var a = parts(s, 2), u = user(a[0]); ready(u); return q(tr(u, stars(u, idx(a[1])))); }
  };
  function idx(s) { var i = int(s); if (i < 0 || i > 11) fail('bad index: ' + s); return i; }
  function ready(u) { if (!u.h) layer(u, 0, []); }
  // get{Layer}MingPanSection("tok,<layer args>,i"), ...SectionStars("tok,i"), ...SectionXingYao("tok,0|1")
  LAYERS.forEach(function (L, type) {
    var n = [1, 2, 2, 3, 4, 5, 6][type];
    api['get' + L + 'MingPanSection'] = function (s) {
      var a = parts(s, n + 1), u = user(a[0]);
      layer(u, type, a.slice(1, n));
      var o = Pan.siHuaSections ? siHuaSection(u, idx(a[n])) : section(u, idx(a[n]));
      return Pan.siHuaSections ? q(tr(u, o)) : tr(u, o);
    };
    api['get' + L + 'MingPanSectionStars'] = function (s) { var a = parts(s, 2), u = user(a[0]); ready(u); return tr(u, stars(u, idx(a[1]))); };
    api['get' + L + 'MingPanSectionXingYao'] = function (s) { var a = parts(s, 2), u = user(a[0]); ready(u); return tr(u, xingYao(u, int(a[1]))); };
  });
  Object.keys(api).forEach(function (k) { g[k] = guard(api[k]); });
  g.BaZi = {};
  var bz = {
    getBaZiBasicInfoAndroid: function (t, pps) { return q(trText(pps, basicInfo(user(t)))); },
    getDaYunBaZiInfoInterface: function (t) { return q(daYunInfo(user(t))); },
    // (tok, pps): every year of the ten lucks; (tok, startYear, count, pps): count years from startYear
    getLiuNianBaZiInfoInterface: function (t, start, count, pps) {
      var u = user(t);
      return q(arguments.length >= 4 ? liuNian(u, int(start), int(count)) : liuNian(u));
    },
    getLiuYueBaZiInfoInterface: function (t, year) { return q(liuYue(user(t), int(year))); },
    calibrationBaZiInfoInterface: function (t, nian, ri, yue, shi) { return q(calibrate(user(t), nian, ri, yue, shi)); }
  };
  Object.keys(bz).forEach(function (k) { g.BaZi[k] = guard(bz[k]); });
  // (tok): the bazi tab's 节气 row, the 节 before and after the birth: quoted {"jieQis": ["惊蛰 1990-03-06 04:19", ...]}
  g.BaZi.getJieQiBaZiInfoInterface = guard(function (t) {
    var l = user(t).solar.getLunar();
    return q({ jieQis: [l.getPrevJie(), l.getNextJie()].map(function (j) { return j.getName() + ' ' + j.getSolar().toYmdHms().slice(0, 16); }) });
  });
  g.getDateSiZhu = guard(dateSiZhu);
  g.PerpetualCalendar = { convertGregorianDate2LunarDate: guard(lunarOf) };
  return { quotedPeriod: false, siHuaSections: false, guard: guard };
})(this);
